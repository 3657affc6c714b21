/*
 * Stores each frame's animated value as the view's currentRpm and invalidates the view; the cast
 * requires a float-valued animator.
 */
package com.obvaza.custom;

import android.animation.ValueAnimator;

class RampRpmAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final RampRpmView view;

    RampRpmAnimationListener(RampRpmView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.currentRpm = (Float) animation.getAnimatedValue();

        view.invalidate();
    }
}
