/*
 * Dot progress bar whose updateColor, run by DotProgressBar after each accepted percentage change
 * above 0, sets all dots to one of three drawables by percentage. It keeps the base all-off
 * drawable.
 */
package com.obvaza.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.obvaza.R;

public class FuelEconomyProgressBar extends DotProgressBar {

    public FuelEconomyProgressBar(Context context) {
        super(context);
    }

    public FuelEconomyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuelEconomyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateColor() {
        super.updateColor();
        double percentage = getPercentage();

        // For example, 20 fails <18, passes <35 and gets coolant_2; 35 and above get coolant_3.
        if (percentage < 18) {
            setDotsBackground(R.drawable.coolant_1);
        } else if(percentage < 35) {
            setDotsBackground(R.drawable.coolant_2);
        } else {
            setDotsBackground(R.drawable.coolant_3);
        }
    }
}
