/*
 * Listens to the fade-out animation that CarImageLoader.updateVisibility attaches to the
 * background view. When the fade ends, it switches the background to a fixed resource, but only
 * while the loader has not been released.
 */
package com.obvaza.object;

import android.view.animation.Animation;

class BackgroundAnimationListener implements Animation.AnimationListener {

    final CarImageLoader controller;

    BackgroundAnimationListener(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!controller.released) {
            // after the background is hidden, set the new color
            controller.backgroundView.setBackgroundResource(2131099861);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
