/*
 * Rotation animation for a loading spinner, configured entirely in its constructor.
 */
package com.elvano.sdk.platform.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Endless turn of the loading icon about its centre, one turn a second.
 */
public class LoadingAnimation extends RotateAnimation {
    public LoadingAnimation(Context context) {
        // Pivot 0.5 relative to the view's own size puts the axis at its centre, with a full 0 to
        // 360 turn per repeat.
        super(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed constant, so the repeats join without slowing at
        // each turn.
        setInterpolator(new LinearInterpolator());
    }
}
