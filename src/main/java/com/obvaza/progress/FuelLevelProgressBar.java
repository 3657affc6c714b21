/*
 * Dot progress bar that colours all dots by the fill index rather than by percentage, and blinks
 * the current dot while that index is at or below the blink threshold.
 */
package com.obvaza.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.obvaza.R;

public class FuelLevelProgressBar extends DotProgressBar {

    public FuelLevelProgressBar(Context context) {
        super(context);
    }

    public FuelLevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuelLevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateColor() {
        super.updateColor();
        int currentIndex = getCurrentIndex();

        // After growing, currentIndex is one past the last filled dot, so filling dots 0 to 2
        // gives 3 and coolant_1.
        if (currentIndex < 4) {
            setDotsBackground(R.drawable.coolant_1);
        } else if(currentIndex < 6) {
            setDotsBackground(R.drawable.coolant_2);
        } else {
            setDotsBackground(R.drawable.coolant_3);
        }

        // This runs after the dots have moved, so it blinks the dot at the updated index.
        if(currentIndex <= getBlinkThreshold()) {
            blinkCurrentDot();
        }
    }
}
