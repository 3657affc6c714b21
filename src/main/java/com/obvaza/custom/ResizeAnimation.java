/*
 * Animates a view's width and height by writing interpolated values into its LayoutParams and
 * requesting a layout on every frame. animateToSize runs once from the current LayoutParams size
 * to a target. animateBetween swings back and forth between two given sizes with no end.
 */
package com.obvaza.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    View view;
    int targetWidth;
    int targetHeight;
    int startHeight;
    int startWidth;
    int deltaHeight;
    int deltaWidth;

    public ResizeAnimation(View v) {
        view = v;
    }

    public void animateToSize(long duration, int targetWidth, int targetHeight) {
        // The start comes from LayoutParams, not the measured size, so a MATCH_PARENT width is
        // taken as the number -1.
        startWidth = view.getLayoutParams().width;
        startHeight = view.getLayoutParams().height;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        deltaWidth = this.targetWidth - startWidth;
        deltaHeight = this.targetHeight - startHeight;

        // Repeat settings are reset because animateBetween may have set infinite reverse repeats
        // on this same instance.
        setRepeatCount(0);
        setRepeatMode(Animation.RESTART);

        setDuration(duration);
        view.startAnimation(this);
    }

    public void animateBetween(long duration, int startWidth, int startHeight, int targetWidth, int targetHeight) {
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        deltaWidth = this.targetWidth - startWidth;
        deltaHeight = this.targetHeight - startHeight;

        setDuration(duration);
        // -1 is Animation.INFINITE; with REVERSE the size keeps going start to target and back
        // until the animation is cancelled.
        setRepeatCount(-1);
        setRepeatMode(Animation.REVERSE);
        view.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The scaled delta is truncated to an int; going from 100 to 200 at time 0.25 gives a
        // width of 125.
        view.getLayoutParams().width = startWidth + (int) (deltaWidth * interpolatedTime);
        view.getLayoutParams().height = startHeight + (int) (deltaHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    public View getView() {
        return view;
    }
}
