/*
 * Shows a centered white rounded card with two rows: an account label beside a single-line account
 * name, and below it an animated icon beside a loading message. All sizes are fractions of the
 * screen width, read once at the start of initLayout before the rows are built. Callers update the
 * shown account with setAccountName and can hide the label with setAccountLabelVisible.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.anim.LoadingAnimation;
import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

public class LoadingView extends RelativeLayout {
    private TextView accountText;
    private TextView accountLabel;
    private int screenWidth;

    public LoadingView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Set first because both row builders read screenWidth; if it were set later, their sizes
        // would be 0.
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        LinearLayout container = new LinearLayout(context);
        LinearLayout accountRow = createAccountRow(context);
        LinearLayout loadingRow = createLoadingRow(context);
        // Gap between the rows: 1080 * 10 / 600 = 18 px on a 1080 px screen.
        loadingRow.setPadding(0, (this.screenWidth * 10) / 600, 0, 0);
        container.addView(accountRow);
        container.addView(loadingRow);
        container.setOrientation(LinearLayout.VERTICAL);
        // Uses 625 as the divisor, unlike the other sizes. At 1080 px the card is 712800 / 625 =
        // 1140 px wide and 216000 / 625 = 345 px tall after integer division.
        container.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        (this.screenWidth * 660) / 625, (this.screenWidth * 200) / 625));
        // Horizontal padding is 180 px and vertical padding 72 px at a 1080 px width.
        int horizontalPadding = (this.screenWidth * 100) / 600;
        container.setPadding(
                horizontalPadding,
                (this.screenWidth * 40) / 600,
                horizontalPadding,
                (this.screenWidth * 40) / 600);
        container.setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE));
        container.setGravity(Gravity.CENTER);
        // Centers the card inside this RelativeLayout; the card's own gravity centers the rows
        // within it.
        setGravity(Gravity.CENTER);
        addView(container);
    }

    private LinearLayout createLoadingRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(createLoadingIcon(context));
        row.addView(createLoadingText(context));
        return row;
    }

    private ImageView createLoadingIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(DrawableLoader.loadDrawable(context, "yzsdk_icon/loading"));
        // The animation starts as soon as the icon is built, before the view is attached.
        icon.startAnimation(new LoadingAnimation(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (this.screenWidth * 30) / 600, (this.screenWidth * 30) / 600);
        // At a 1080 px width the icon is 54 px square, with a 36 px gap before the text.
        params.rightMargin = (this.screenWidth * 20) / 600;
        icon.setLayoutParams(params);
        return icon;
    }

    private TextView createLoadingText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(ColorValues.COLOR_414141);
        textView.setText("正在登录...");
        // The size is in pixels. 1080 px width gives 57 px text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.screenWidth * 32) / 600);
        return textView;
    }

    private LinearLayout createAccountRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        this.accountLabel = new TextView(context);
        this.accountLabel.setText("星辰账号");
        // At 1080 px: a 41 px gap after the label (24840 / 600 truncated) and 63 px text for both
        // the label and the name.
        int labelPadding = (this.screenWidth * 23) / 600;
        this.accountLabel.setPadding(0, 0, labelPadding, 0);
        this.accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.screenWidth * 35) / 600);
        this.accountLabel.setTextColor(ColorValues.COLOR_414141);
        this.accountText = new TextView(context);
        this.accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.screenWidth * 35) / 600);
        this.accountText.setTextColor(ColorValues.COLOR_F66815);
        // Single line with an end ellipsis, so a long account name is cut short rather than
        // wrapping into the loading row.
        this.accountText.setSingleLine(true);
        // Shown until setAccountName replaces it.
        this.accountText.setText("23434234");
        this.accountText.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(this.accountLabel);
        row.addView(this.accountText);
        return row;
    }

    public void setAccountName(String name) {
        this.accountText.setText(name);
    }

    public void setAccountLabelVisible(boolean visible) {
        // GONE removes the label from the row, so the account name moves to the row's start.
        this.accountLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
