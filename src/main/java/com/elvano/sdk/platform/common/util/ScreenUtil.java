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

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Turns a design size into pixels: the shorter screen side counts as 625 units, so a card laid
     * out in design units fits in portrait and in landscape.
     */
    public static int scale(Context context, int size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return size * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_BASE;
    }
}
