/*
 * Shows an already-verified notice with the user's name and ID, and a single confirm button below
 * it. createContentView turns closing off, then stacks the info text and button vertically. Both
 * fields are assigned there, so setInfo and setConfirmClickListener need it to have run first.
 * setInfo formats the details into the template.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.strings.ColorValues;

public class RealNameSuccessView extends BaseAuthView {
    private TextView infoText;
    private ActionButton confirmButton;

    public RealNameSuccessView(Context context) {
        super(context);
    }

    private TextView createInfoText(Context context) {
        TextView textView = new TextView(context);
        textView.setText(
                "您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s");
        textView.setTextColor(ColorValues.COLOR_595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = scale(44);
        layoutParams.rightMargin = scale(44);
        // scale(44) on the left, right and top, with scale(30) below before the button.
        layoutParams.topMargin = scale(44);
        layoutParams.bottomMargin = scale(30);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public View createContentView(Context context, String... args) {
        setCloseEnabled(false);
        this.infoText = createInfoText(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(this.infoText);
        this.confirmButton = new ActionButton(context, scale(10), 1, 1);
        this.confirmButton.setButtonText("我知道了");
        this.confirmButton.setButtonStyle(true, false);
        this.confirmButton.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(this.confirmButton);
        return linearLayout;
    }

    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        // The button is created in createContentView; before that, this throws
        // NullPointerException.
        this.confirmButton.setButtonClickListener(onClickListener);
    }

    /**
     * name fills the name, idType the word before 号, and idNumber the number. For example, ("张三",
     * "身份证", "123") gives lines "姓名：张三" and "身份证号：123".
     */
    public void setInfo(String name, String idType, String idNumber) {
        // Repeats the template from createInfoText; changing one does not change the other.
        // String.format writes null arguments as the text "null".
        this.infoText.setText(new SpannableString(String.format(
                "您已经是实名认证用户\n\n\n姓名：%1$s\n\n%2$s号：%3$s", name, idType, idNumber)));
    }
}
