/*
 * Horizontal LinearLayout that shows progress as a row of dots. Each dot is an ImageView centred
 * in an equal-weight FrameLayout and driven through a ResizeAnimation. init reads the dot count
 * and sizes from XML attributes and builds the dots. setPercentage maps a percentage to a target
 * index and grows or shrinks dots one at a time through fillNextDot and emptyPrevDot, which share
 * currentIndex. Subclasses override updateColor and getAllOffColor to recolour all dots, and may
 * call the blink helpers.
 */
package com.obvaza.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvaza.R;
import com.obvaza.custom.ResizeAnimation;
import com.obvaza.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class DotProgressBar extends LinearLayout {
    public static final String TAG = "a";

    /**
     * Position that the next fill or empty step works on. fillNextDot can push it to dots.size()
     * before updateDots clamps it back, and emptyPrevDot never takes it below 0.
     */
    private int currentIndex = 0;

    private int numOfDots;
    /**
     * Filled and empty dot sizes in pixels, converted from dp attribute values; the larger of the
     * two sets every cell's height.
     */
    private int boxSizeOnInPx;
    private int boxSizeOffInPx;
    /**
     * Read from styled attribute index 1, defaulting to -1 when absent; subclasses blink the
     * current dot while currentIndex is at or below it.
     */
    private int blinkThreshold;
    /**
     * Read from styled attribute index 0 and passed as the first argument of animateToSize when a
     * dot is filled or emptied.
     */
    private int dotSpacing;

    /**
     * One ResizeAnimation per dot in left-to-right order; getView on each returns that dot's
     * ImageView.
     */
    List<ResizeAnimation> dots = new ArrayList<>();
    private double percentage;

    /**
     * init receives no attributes here, so numOfDots stays 0 and init throws
     * IllegalStateException.
     */
    public DotProgressBar(Context context) {
        super(context);
        init(null);
    }



    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(11)
    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The count check must follow the attribute reads so it sees the XML value, and createDots
     * needs the pixel sizes already set.
     */
    private void init(AttributeSet attrs) {
        if(attrs != null) {
            // Missing attributes fall back to 0, so a missing dot count fails the check below.
            // Sizes are read as plain ints in dp.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DotProgressBar);
            numOfDots = typedArray.getInt(R.styleable.DotProgressBar_numOfDots, 0);
            int boxSizeOn = typedArray.getInt(R.styleable.DotProgressBar_boxSizeOn, 0);
            int boxSizeOff = typedArray.getInt(R.styleable.DotProgressBar_boxSizeOff, 0);
            boxSizeOnInPx = BitmapUtils.dpToPx(getContext(), boxSizeOn);
            boxSizeOffInPx = BitmapUtils.dpToPx(getContext(), boxSizeOff);
            blinkThreshold = typedArray.getInt(1, -1);
            dotSpacing = typedArray.getInt(0, 0);
            // The TypedArray is released here and must not be read afterwards.
            typedArray.recycle();
        }

        this.setOrientation(LinearLayout.HORIZONTAL);


        // updateDots splits the range into numOfDots - 1 steps, so fewer than 2 dots would leave
        // no steps to split.
        if(numOfDots < 2) {
            throw new IllegalStateException("Number of dots need to be at least 2 or more!");
        }

        createDots();
    }

    /**
     * Each cell takes the larger of the on and off sizes as its height, so the row height stays
     * the same whatever size a dot has; weight 1 shares the width equally.
     */
    private void createDots() {
        int frameLayoutHeight = boxSizeOffInPx;

        if(boxSizeOnInPx > boxSizeOffInPx) {
            frameLayoutHeight = boxSizeOnInPx;
        }

        for(int i = 0; i < numOfDots; i++ ) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            LayoutParams frameLayoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, frameLayoutHeight, 1);
            frameLayout.setLayoutParams(frameLayoutParams);
            addView(frameLayout);

            ImageView dotImgView = new ImageView(getContext());
            FrameLayout.LayoutParams dotImageViewlayoutParams =
                    new FrameLayout.LayoutParams(boxSizeOffInPx, boxSizeOffInPx, Gravity.CENTER);
            dotImgView.setLayoutParams(dotImageViewlayoutParams);
            dotImgView.setBackgroundResource(getAllOffColor());
            frameLayout.addView(dotImgView);

            ResizeAnimation resizeAnimation = new ResizeAnimation(dotImgView);
            dots.add(resizeAnimation);
        }
    }



    /**
     * Repeat values are skipped by exact double equality. A value at or below 0 resets the dots
     * instead of moving them. updateColor runs only after the dots have moved, so subclasses read
     * the new currentIndex.
     */
    public void setPercentage( double percentage ) {
        //return if nothing changed
        if ( this.percentage == percentage)
            return;

        //change percentage and update progress bar
        this.percentage = percentage;
        if (percentage <= 0) {
            reset();
            return;
        }

        updateDots();
        updateColor();

    }

    private void updateDots() {
        // Maps 0 to 100 onto indexes 0 to numOfDots - 1. For example, with 10 dots there are 9
        // steps, so 40 gives round(40 * 0.09) = round(3.6) = 4, and 100 gives 9.
        double numOfOptions = Double.valueOf(numOfDots - 1);
        long targetIndex = Math.round(percentage * (numOfOptions/100));

        // A percentage over 100 would overshoot the last dot, so the index is clamped to
        // dots.size() - 1.
        if(targetIndex > dots.size()-1){
            targetIndex = dots.size()-1;
        }

        if(targetIndex < 0) {
            targetIndex = 0;
        }

        // Fills dots up to and including targetIndex, leaving currentIndex one past it; for
        // example, going from 0 to target 4 fills dots 0 to 4 and ends at 5.
        if(targetIndex >= currentIndex) {

            while(targetIndex >= currentIndex) {
                fillNextDot();
            }

            // Filling the last dot pushes currentIndex to dots.size(). It is pulled back to the
            // last index so that emptyPrevDot and blinkCurrentDot can index dots with it.
            if(currentIndex > dots.size() - 1) {
                currentIndex = dots.size() - 1;
            }
        } else if(targetIndex < currentIndex){
            while(targetIndex < currentIndex) {
                emptyPrevDot();
            }
        }
    }


    /**
     * Restores every dot to the off background and size and restarts filling from dot 0. The
     * stored percentage is not changed, so calling setPercentage again with that same value is
     * still ignored.
     */
    public void reset() {
        setDotsBackground(getAllOffColor());
        resetDotSizes();
        currentIndex = 0;
    }

    protected void setDotsBackground(int resource) {
        for(ResizeAnimation resizeAnimation: dots) {
            resizeAnimation.getView().setBackgroundResource(resource);
        }
    }

    private void resetDotSizes() {
        for(ResizeAnimation resizeAnimation: dots) {
            resizeAnimation.animateToSize(0, boxSizeOffInPx, boxSizeOffInPx);
        }
    }

    /**
     * Grows the dot at currentIndex to the on size and advances. Once past the last dot it returns
     * without advancing; by then the fill loop has already stopped, because targetIndex is clamped
     * to the last index.
     */
    private void fillNextDot() {
        if(currentIndex > dots.size() - 1) {
            return;
        }

        dots.get(currentIndex).animateToSize(dotSpacing, boxSizeOnInPx, boxSizeOnInPx);
        currentIndex++;
    }

    /**
     * Shrinks the dot at currentIndex, then steps back unless it is already at 0. At 0 it would
     * shrink dot 0 without moving, but updateDots never asks for that, since targetIndex is at
     * least 0.
     */
    private void emptyPrevDot() {
        if(currentIndex < 0) {
            return;
        }

        dots.get(currentIndex).animateToSize(dotSpacing, boxSizeOffInPx, boxSizeOffInPx);
        if(currentIndex > 0) {
            currentIndex--;
        }
    }

    protected void blinkCurrentDot() {
        blinkDot(currentIndex);
    }

    /**
     * index must be a valid dot position. currentIndex satisfies this whenever updateDots is not
     * running, because updateDots clamps it on the way out.
     */
    protected void blinkDot(int index) {
        dots.get(index).animateBetween(
                300,
                boxSizeOffInPx,
                boxSizeOffInPx,
                boxSizeOnInPx,
                boxSizeOnInPx
        );

    }

    protected void blinkAllDots() {
        for(int i=0; i < dots.size(); i++) {
            blinkDot(i);
        }
    }


    /**
     * Hook called by setPercentage after the dots move. It is empty here, so a plain
     * DotProgressBar keeps whatever backgrounds its dots already have.
     */
    protected void updateColor() {

    };


    /**
     * createDots calls this inside the superclass constructor, so overrides must not rely on
     * subclass fields.
     */
    protected int getAllOffColor() {
        return R.drawable.coolant_5_off;
    };

    protected double getPercentage() {
        return percentage;
    }

    /**
     * After a fill this is one past the last filled dot, or the last index when all dots are
     * filled; after shrinking it is the last filled dot.
     */
    protected int getCurrentIndex() {
        return currentIndex;
    }

    public int getNumOfDots() {
        return numOfDots;
    }

    public int getBoxSizeOnInPx() {
        return boxSizeOnInPx;
    }

    public int getBoxSizeOffInPx() {
        return boxSizeOffInPx;
    }

    public int getBlinkThreshold() {
        return blinkThreshold;
    }
}
