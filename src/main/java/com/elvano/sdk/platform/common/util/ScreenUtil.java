/*
 * Converts design sizes to pixels in proportion to the screen's shorter side.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for proportional layouts.
 */
public class ScreenUtil {
    /**
     * Design sizes are given against a 625-unit base.
     */
    private static final int DESIGN_BASE = 625;

    /**
     * The width the screens are laid out against: the shorter screen side, so that they fit in
     * portrait and in landscape (a landscape game's dialogs keep the size they have in portrait).
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Turns a design size into pixels: getScreenWidth counts as 625 units.
     */
    public static int scale(Context context, int size) {
        // Integer arithmetic, multiplying first and truncating the result: 20 on a 1080-pixel side
        // gives 21600 / 625 = 34, not 34.56.
        return size * getScreenWidth(context) / DESIGN_BASE;
    }
}
