/*
 * Builds a notice box's head as a vertical, horizontally centred column with 20 units of padding
 * above and below. It holds the 200×50 title logo and the title text, and only the title can be
 * hidden later.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * Head of a notice box: the title logo and, below it, the title "温馨提示".
 */
public class HintView extends LinearLayout {
    private final TextView titleText;

    public HintView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int gap = ScreenUtil.scale(context, 20);
        setPadding(0, gap, 0, gap);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(DrawableLoader.loadDrawable(context, "yzsdk_icon/title_logo"));
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(logo, new LayoutParams(ScreenUtil.scale(context, 200), ScreenUtil.scale(context, 50)));
        titleText = new TextView(context);
        titleText.setText("温馨提示");
        titleText.setTextColor(ColorValues.COLOR_595656);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 36));
        // Half the outer gap (20 / 2 = 10 units) separates the title from the logo.
        titleText.setPadding(0, gap / 2, 0, 0);
        addView(titleText);
    }

    public void setTitleVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title also gives up its space.
        titleText.setVisibility(visible ? VISIBLE : GONE);
    }
}
