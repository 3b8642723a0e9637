/*
 * Builds a screen's main button as a horizontal row padded 44 design units on each side, holding
 * one centred-text TextView. The constructors chain down to the five-argument one, which fills in
 * the defaults. setButtonStyle recolours the text and background at any time. Text and click
 * listener go to the inner TextView, not to the row.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * The main button of a screen: a row holding one rounded button. Sizes are design units (see
 * ScreenUtil.scale) unless marked as pixels.
 */
public class ActionButton extends LinearLayout {
    /**
     * Height of the button in design units when none is given.
     */
    private static final int DEFAULT_HEIGHT = 86;
    private final TextView button;

    /**
     * No top margin and a full-width button. The chain through the three-argument constructor
     * still adds the bottom space and uses the default height.
     */
    public ActionButton(Context context) {
        this(context, 0, 0);
    }

    /**
     * Leaves bottomSpace at 1, so the row keeps the 40-unit space below the button.
     */
    public ActionButton(Context context, int topMargin, int compact) {
        this(context, topMargin, compact, 1);
    }

    public ActionButton(Context context, int topMargin, int compact, int bottomSpace) {
        // The default height is scaled here, so the five-argument constructor always receives
        // pixels.
        this(context, topMargin, compact, bottomSpace, ScreenUtil.scale(context, DEFAULT_HEIGHT));
    }

    /**
     * @param topMargin   space above the button, in pixels
     * @param compact     1: the button is half the row wide (place it with setGravity); 0: it
     *                    fills the row between the side margins
     * @param bottomSpace 1: space below the button, for the last row of a card; 0: none
     * @param height      button height, in pixels
     */
    public ActionButton(Context context, int topMargin, int compact, int bottomSpace, int height) {
        super(context);
        setOrientation(HORIZONTAL);
        int side = ScreenUtil.scale(context, 44);
        // Any bottomSpace other than 1 gives no bottom padding, not only 0.
        setPadding(side, topMargin, side, bottomSpace == 1 ? ScreenUtil.scale(context, 40) : 0);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 32));
        // Any compact value other than 1 makes the button MATCH_PARENT, filling the row between
        // the 44-unit side paddings.
        addView(button, new LayoutParams(compact == 1 ? ScreenUtil.scale(context, 260) : LayoutParams.MATCH_PARENT, height));
        // The style is set once here, so a new button is always orange with normal-weight text
        // until the caller restyles it.
        setButtonStyle(true, false);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * @param primary true: white text on orange; false: grey text on light grey
     * @param bold    bold text
     */
    public void setButtonStyle(boolean primary, boolean bold) {
        Context context = getContext();
        // A radius of 43 is half the default height of 86, so a default-height button has fully
        // round ends. A custom height keeps the same radius.
        int radius = ScreenUtil.scale(context, 43);
        button.setTextColor(primary ? Color.WHITE : ColorValues.COLOR_595656);
        // Both rounded drawables share the radius and differ only in colour. The selector is built
        // anew on each call, so restyling replaces the whole background.
        button.setBackgroundDrawable(DrawableLoader.createSelector(
                new RoundedDrawable(context, primary ? ColorValues.COLOR_FF7D12 : ColorValues.COLOR_EBEBEB, radius),
                new RoundedDrawable(context, primary ? ColorValues.COLOR_ED610F : ColorValues.COLOR_BCBCBC, radius)));
        button.getPaint().setFakeBoldText(bold);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
