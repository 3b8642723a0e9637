/*
 * Splash helper: decodes an asset image on the calling thread, then on the UI thread covers the
 * activity with a white layer showing the image centred, and removes the layer LOGO_TIME
 * milliseconds later.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvano.bcore.base.BCoreLog;

import java.io.InputStream;

public class PlatformUtils {

  /**
   * Milliseconds, used as the postDelayed delay.
   */
  private static final long LOGO_TIME = 2000;

  /**
   * When show is true, puts the asset image centred on a white layer over the activity and takes
   * it away again about two seconds later.
   */
  public static void showLogo(final Activity activity, final String assetName, boolean show) {
    if (!show || activity == null) {
      return;
    }
    final Bitmap logo;
    // A missing asset or an undecodable file logs and returns before any view is touched.
    try {
      InputStream in = activity.getAssets().open(assetName);
      logo = BitmapFactory.decodeStream(in);
      in.close();
    } catch (Exception e) {
      BCoreLog.w("showLogo failed, can not read " + assetName);
      return;
    }
    if (logo == null) {
      BCoreLog.w("showLogo failed, " + assetName + " is not an image");
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.WHITE);
        // A clickable layer takes the touches, so the views under it get none while the logo
        // shows.
        layer.setClickable(true);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(logo);
        layer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
        BCoreLog.d("showLogo");
        // The delay counts from when the layer is added, not from the showLogo call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            // Checked so nothing fails if the layer has already been taken off its parent.
            if (layer.getParent() instanceof ViewGroup) {
              ((ViewGroup) layer.getParent()).removeView(layer);
            }
          }
        }, LOGO_TIME);
      }
    });
  }
}
