/*
 * Runnable that restarts the mileage animation on the fragment held by the given
 * MileageAnimatorListener, which creates a new animator on each run.
 */
package com.obvaza.fragment.repair.gauge;

class MileageRestartRunnable implements Runnable {
    final MileageAnimatorListener listener;

    MileageRestartRunnable(MileageAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.startAnimation();
    }
}
