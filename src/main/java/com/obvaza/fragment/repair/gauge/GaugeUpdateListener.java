/*
 * Turns each animation frame into a gauge value that counts down from 10000 to 0 and passes it to
 * updateGauge. For example, an animated fraction of 0.25 gives 7500.
 */
package com.obvaza.fragment.repair.gauge;

import android.animation.ValueAnimator;

class GaugeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GaugeAnimationFragment fragment;

    GaugeUpdateListener(GaugeAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int) ((1.0 - valueAnimator.getAnimatedFraction()) * 10000.0);
        fragment.updateGauge(value);
    }
}
