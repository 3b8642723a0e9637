/*
 * Static helpers that open an asset image, decode it and wrap it as a drawable, or combine
 * drawables into state selectors. Both loaders go through decode, which adds the .png suffix,
 * closes the stream and turns an undecodable file into an IOException. loadDrawable swallows that
 * failure and returns null, while loadScaledDrawable passes it on to the caller.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables from the PNG assets (paths are given without ".png", see IconPaths) and state
 * selectors.
 */
public class DrawableLoader {
    private static final String TAG = "DrawableLoader";

    /**
     * @return the asset image at its own size, or null when it cannot be read
     */
    public static Drawable loadDrawable(Context context, String path) {
        try {
            // decode throws for a missing asset and for one that is not an image, so this catch
            // covers both; callers must handle a null drawable.
            return new BitmapDrawable(context.getResources(), decode(context, path));
        } catch (IOException e) {
            Log.w(TAG, "no image " + path, e);
            return null;
        }
    }

    /**
     * @return the asset image scaled to width x height pixels
     */
    public static Drawable loadScaledDrawable(Context context, String path, int width, int height) throws IOException {
        // The filter flag smooths the resize; the result is a new bitmap of exactly width by
        // height pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(decode(context, path), width, height, true);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Bounds are set here so the drawable can be used where no bounds are applied for it, such
        // as a TextView's compound drawables.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private static Bitmap decode(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path + ".png");
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null rather than throwing when the bytes are not an image;
            // turning that into an IOException lets the callers' catch handle it.
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            return bitmap;
        } finally {
            // Closed in finally so the asset stream is released even when decoding throws.
            in.close();
        }
    }

    /**
     * Normal / pressed selector.
     */
    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable picks the first entry whose states match, so the empty set, which
        // matches everything, must come last.
        selector.addState(new int[] {android.R.attr.state_pressed}, pressed);
        selector.addState(new int[] {}, normal);
        return selector;
    }

    /**
     * Selector for a view that can be disabled: disabled, normal, selected, and pressed or focused.
     */
    public static Drawable createSelector(Drawable disabled, Drawable normal, Drawable selected, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // Disabled comes first so a disabled view never shows pressed or selected; the minus sign
        // means the state is absent.
        selector.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        selector.addState(new int[] {android.R.attr.state_pressed}, pressed);
        // Focus reuses the pressed image; a view that is both pressed and selected shows pressed
        // because that entry comes earlier.
        selector.addState(new int[] {android.R.attr.state_focused}, pressed);
        selector.addState(new int[] {android.R.attr.state_selected}, selected);
        selector.addState(new int[] {}, normal);
        return selector;
    }
}
