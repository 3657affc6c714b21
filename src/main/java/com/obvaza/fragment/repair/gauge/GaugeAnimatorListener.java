package com.obvaza.fragment.repair.gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a sweep ends, starts the next one a second later on the fragment's handler (onPause clears
 * it).
 */
class GaugeAnimatorListener extends AnimatorListenerAdapter {
    final GaugeAnimationFragment fragment;

    GaugeAnimatorListener(GaugeAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.handler.postDelayed(new GaugeRestartRunnable(this), 1000);
    }
}
