/*
 * Runnable that restarts the gauge animation on the fragment held by the given
 * GaugeAnimatorListener, which builds a fresh animator on each run.
 */
package com.obvaza.fragment.repair.gauge;

class GaugeRestartRunnable implements Runnable {
    final GaugeAnimatorListener listener;

    GaugeRestartRunnable(GaugeAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.startAnimation();
    }
}
