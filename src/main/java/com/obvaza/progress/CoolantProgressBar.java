/*
 * Dot progress bar for coolant readings. Its setPercentage blinks dots before handing off to
 * DotProgressBar. Its updateColor, which the base class calls once the dots have moved, recolours
 * every dot by percentage band. A cleared bar uses the cancel drawable.
 */
package com.obvaza.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.obvaza.R;

public class CoolantProgressBar extends DotProgressBar {
    public CoolantProgressBar(Context context) {
        super(context);
    }

    public CoolantProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoolantProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPercentage(double percentage) {
        // This runs before super.setPercentage, so the threshold test sees the index left by the
        // previous call. These blinks also fire when the percentage is unchanged, because the
        // early return exists only in the base method. If the threshold attribute was missing, the
        // threshold is -1 and currentIndex never drops below 0, so the current-dot blink does not
        // fire.
        if(percentage > 80) {
            blinkAllDots();
        } else if(getCurrentIndex() <= getBlinkThreshold()) {
            blinkCurrentDot();
        }

        super.setPercentage(percentage);
    }

    @Override
    protected void updateColor() {
        super.updateColor();
        double percentage = getPercentage();

        // Bands are tested from the bottom up, so each test needs only an upper bound; for
        // example, 35 fails <15 and <30 and gets coolant_4. Values at or below 0 never reach here,
        // because the base class resets instead.
        if (percentage < 15) {
            setDotsBackground(R.drawable.coolant_5_cancel);
        } else if(percentage < 30) {
            setDotsBackground(R.drawable.coolant_4_off);
        } else if(percentage < 40) {
            setDotsBackground(R.drawable.coolant_4);
        } else if(percentage < 60) {
            setDotsBackground(R.drawable.coolant_3);
        } else if(percentage < 80) {
            setDotsBackground(R.drawable.coolant_2);
        } else {
            setDotsBackground(R.drawable.coolant_1);
        }
    }

    /**
     * Used for every dot at creation and by reset, so a cleared coolant bar shows the same
     * drawable as its lowest band.
     */
    @Override
    protected int getAllOffColor() {
        return R.drawable.coolant_5_cancel;
    }
}
