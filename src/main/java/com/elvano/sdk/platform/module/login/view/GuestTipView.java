/*
 * Builds a scrollable guest-mode notice: a white rounded vertical card holding a HintView with its
 * title hidden, a tip line and a confirm ActionButton. Every size is a fraction of the screen
 * width out of 600, read once before any child is created. Callers attach the confirm action
 * through setConfirmClickListener and may replace the tip with setTipText. Both work right after
 * construction, since the constructor builds all children.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.HintView;
import com.elvano.sdk.platform.strings.ColorValues;

public class GuestTipView extends ScrollView {
    private int screenWidth;
    private HintView hintView;
    private TextView tipText;
    private ActionButton confirmButton;

    public GuestTipView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Must run before createContent, because the tip text and card sizes read screenWidth;
        // otherwise every size would be computed from 0.
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        addView(createContent(context));
    }

    private View createContent(Context context) {
        this.hintView = new HintView(context);
        this.hintView.setTitleVisible(false);
        this.tipText = createTipText(context);
        this.confirmButton = new ActionButton(context);
        this.confirmButton.setButtonText("确定");
        this.confirmButton.setButtonStyle(true, false);
        LinearLayout content = createContentLayout(context);
        content.addView(this.hintView);
        content.addView(this.tipText);
        content.addView(this.confirmButton);
        return content;
    }

    private TextView createTipText(Context context) {
        TextView textView = new TextView(context);
        textView.setText("当前账号为游客模式，升级为手机账号更安全哦.");
        textView.setTextColor(ColorValues.COLOR_1B1B1B);
        // Pixel size from width: a 1080 px screen gives 1080 * 30 / 600 = 54 px text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.screenWidth * 30) / 600);
        int padding = (this.screenWidth * 20) / 600;
        // Padding is 1080 * 20 / 600 = 36, halved to 18 px on the left, top and bottom; the right
        // side gets none.
        textView.setPadding(padding / 2, padding / 2, 0, padding / 2);
        return textView;
    }

    private LinearLayout createContentLayout(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // At 1080 px this is 54 px on the left, right and bottom, with no top padding above the
        // HintView.
        int padding = (this.screenWidth * 30) / 600;
        contentLayout.setPadding(padding, 0, padding, padding);
        // ScrollView is a FrameLayout, so its child needs FrameLayout params. The width is the
        // screen width less margins of 20/600 of width on each side.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (this.screenWidth * 560) / 600, LinearLayout.LayoutParams.WRAP_CONTENT);
        // At 1080 px the card is 1008 px wide with 36 px margins on each side, adding back up to
        // the full 1080.
        params.leftMargin = (this.screenWidth * 20) / 600;
        params.rightMargin = (this.screenWidth * 20) / 600;
        contentLayout.setLayoutParams(params);
        return contentLayout;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmButton.setButtonClickListener(listener);
    }

    public void setTipText(String text) {
        this.tipText.setText(text);
    }
}
