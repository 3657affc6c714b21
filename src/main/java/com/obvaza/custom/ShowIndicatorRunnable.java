/*
 * Starts the indicator's fade-out by posting its fadeRunnable, but only if fading is still enabled
 * when this runs.
 */
package com.obvaza.custom;

class ShowIndicatorRunnable implements Runnable {
    final UnderLinePageIndicator indicator;

    ShowIndicatorRunnable(UnderLinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fadeEnabled) {
            indicator.post(indicator.fadeRunnable);
        }
    }
}
