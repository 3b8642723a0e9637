package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;

public class RealNameSuccessView extends BaseAuthView {
    private TextView infoText;
    private ActionButton confirmButton;

    public RealNameSuccessView(Context context) {
        super(context);
    }

    private TextView createInfoText(Context context) {
        TextView textView = new TextView(context);
        // Until setInfo runs, the raw template, with its %1$s-style placeholders, is what is
        // displayed.
        textView.setText(
                "您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s");
        textView.setTextColor(-10922410);
        textView.setTextSize(0, scale(30));
        textView.setGravity(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = scale(44);
        layoutParams.rightMargin = scale(44);
        layoutParams.topMargin = scale(44);
        layoutParams.bottomMargin = scale(30);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override // com.elvano.sdk.platform.common.view.BaseAuthView
    public View createContentView(Context context, String... strArr) {
        // Content is built once here. setConfirmClickListener and setInfo need the fields it
        // assigns.
        setCloseEnabled(false);
        this.infoText = createInfoText(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.addView(this.infoText);
        this.confirmButton = new ActionButton(context, scale(10), 1, 1);
        this.confirmButton.setButtonText("我知道了");
        this.confirmButton.setButtonStyle(true, false);
        this.confirmButton.setGravity(1);
        linearLayout.addView(this.confirmButton);
        return linearLayout;
    }

    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        this.confirmButton.setButtonClickListener(onClickListener);
    }

    /**
     * str fills the name, str2 the word before 号, and str3 the number. For example, ("张三", "身份证",
     * "123") gives lines "姓名：张三" and "身份证号：123".
     */
    public void setInfo(String str, String str2, String str3) {
        this.infoText.setText(new SpannableString(String.format(
                "您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s", str, str2, str3)));
    }
}
