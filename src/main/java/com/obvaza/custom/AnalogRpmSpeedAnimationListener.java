/*
 * Copies each animation frame's value into the view's currentAngle and redraws, so the dial
 * follows the running animator.
 */
package com.obvaza.custom;

import android.animation.ValueAnimator;

class AnalogRpmSpeedAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final AnalogRpmSpeedView view;

    AnalogRpmSpeedAnimationListener(AnalogRpmSpeedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, or it fails.
        view.currentAngle = (Float) animation.getAnimatedValue();

        view.invalidate();
    }
}
