/*
 * Three chained constructors: one with no radius, one with an explicit radius in pixels, and one
 * with a radius plus an outline stroke.
 */
package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.platform.common.util.ScreenUtil;

/**
 * Rounded rectangle in one colour, with an optional outline.
 */
public class RoundedDrawable extends GradientDrawable {
    /**
     * Corner radius in design units when none is given.
     */
    static final int DEFAULT_RADIUS = 20;

    public RoundedDrawable(Context context, int color) {
        // Only this constructor scales; the others take the radius in pixels as given. For
        // example, 20 design units on a 720-pixel short side give 23 pixels.
        this(context, color, ScreenUtil.scale(context, DEFAULT_RADIUS));
    }

    public RoundedDrawable(Context context, int color, int radius) {
        setColor(color);
        setCornerRadius(radius);
    }

    public RoundedDrawable(Context context, int color, int radius, int strokeWidth, int strokeColor) {
        this(context, color, radius);
        setStroke(strokeWidth, strokeColor);
    }
}
