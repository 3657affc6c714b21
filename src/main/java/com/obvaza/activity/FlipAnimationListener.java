/*
 * When the animation it listens to ends, posts a FlipRunnable to flipView, so the next rotation
 * starts on a later pass of the UI message queue rather than inside the callback. The start and
 * repeat callbacks do nothing.
 */
package com.obvaza.activity;

import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {

    final FuelActivity activity;
    FlipAnimationListener(FuelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flipView.post(new FlipRunnable(activity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
}
