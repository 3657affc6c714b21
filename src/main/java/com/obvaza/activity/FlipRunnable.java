/*
 * Starts a 250 ms decelerating rotation of flipView from -90 to 0 degrees about its centre at
 * depth 310. It also swaps which of prevView and nextView is visible, inverting firstLoad to
 * record the side now shown. FlipAnimationListener posts it when the previous animation ends, and
 * it posts FlipResetRunnable to re-enable flip clicks.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obvaza.custom.Rotate3dAnimation;

class FlipRunnable implements Runnable {
    
    final FuelActivity activity;
    FlipRunnable(FuelActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The rotation pivots on the view centre; for example, a 200 by 100 pixel view pivots at
        // 100, 50.
        final float centerX = activity.flipView.getWidth() / 2.0f;
        final float centerY = activity.flipView.getHeight() / 2.0f;
        final Rotate3dAnimation rotation;
        if (activity.firstLoad) {
            activity.prevView.setVisibility(View.INVISIBLE);
            activity.nextView.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
            rotation = new Rotate3dAnimation(-90.0f, 0, centerX, centerY, 310.0f, false);
        } else {
            activity.prevView.setVisibility(View.VISIBLE);
            activity.nextView.setVisibility(View.INVISIBLE);
            activity.firstLoad = true;
            rotation = new Rotate3dAnimation(-90.0f, 0, centerX, centerY, 310.0f, false);
        }

        rotation.setDuration(250);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        activity.flipView.startAnimation(rotation);

        // isLoading is cleared after 125 ms, half of the 250 ms animation, so new flip clicks stay
        // ignored until then.
        activity.flipView.postDelayed(new FlipResetRunnable(this), 125);
    }
}
