/*
 * Gradient drawable set up once in its constructor: a fill colour, a one-pixel outline, and
 * per-corner radii scaled from the shared default radius.
 */
package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * Background of one of the two buttons along the bottom of a dialog box: filled with the colour,
 * a thin grey line around it, and the outer bottom corner rounded like the box (the bottom-left
 * one for the left button, the bottom-right one otherwise).
 */
public class ButtonDrawable extends GradientDrawable {
    public ButtonDrawable(Context context, int color, boolean left) {
        // Scaled to the screen: on a 1080-pixel short side the radius is 20 * 1080 / 625 = 34
        // pixels.
        float r = ScreenUtil.scale(context, RoundedDrawable.DEFAULT_RADIUS);
        setColor(color);
        // The stroke is one pixel wide on every screen; it is not scaled.
        setStroke(1, ColorValues.COLOR_D3D3D3);
        // top-left, top-right, bottom-right, bottom-left; two values (x, y) each
        setCornerRadii(left
                ? new float[] {0, 0, 0, 0, 0, 0, r, r}
                : new float[] {0, 0, 0, 0, r, r, 0, 0});
    }
}
