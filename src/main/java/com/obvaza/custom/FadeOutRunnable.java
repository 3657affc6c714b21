/*
 * Fades the indicator by lowering its paint alpha by fadeStep on each run, reposting itself every
 * 30 ms until the alpha reaches 0 or fading is turned off.
 */
package com.obvaza.custom;

class FadeOutRunnable implements Runnable {
    UnderLinePageIndicator indicator;

    @Override
    public void run() {
        if (!indicator.fadeEnabled) {
            return;
        }

        int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
        indicator.paint.setAlpha(alpha);
        indicator.invalidate();
        if (alpha > 0) {
            indicator.postDelayed(this, 30L);
        }
    }
}
