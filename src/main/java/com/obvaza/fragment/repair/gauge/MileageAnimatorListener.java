package com.obvaza.fragment.repair.gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a sweep ends, starts the next one a second later on the fragment's handler (onPause clears
 * it).
 */
class MileageAnimatorListener extends AnimatorListenerAdapter {
    final MileageGaugeFragment fragment;

    MileageAnimatorListener(MileageGaugeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.handler.postDelayed(new MileageRestartRunnable(this), 1000);
    }
}
