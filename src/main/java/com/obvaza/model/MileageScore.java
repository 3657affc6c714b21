package com.obvaza.model;

import android.content.Context;

import com.obvaza.R;

/**
 * Where a figure falls between a car's best and worst reference, as two shares in percent that
 * add up to 100. Both read -1 until set.
 */
public class MileageScore {

    private double bestPercent = -1;
    private double worstPercent = -1;

    public double getBestPercent() {
        return bestPercent;
    }

    public void setBestPercent(double bestPercent) {
        this.bestPercent = bestPercent;
    }

    public double getWorstPercent() {
        return worstPercent;
    }

    public void setWorstPercent(double worstPercent) {
        this.worstPercent = worstPercent;
    }

    public boolean isValid() {
        return bestPercent >= 0 && worstPercent >= 0;
    }

    /**
     * The best share rounded to a whole number, out of getMaxScore.
     */
    public int getScore() {
        return (int) Math.round(bestPercent);
    }

    public int getMaxScore() {
        return 100;
    }

    /**
     * The score as a percentage text, for example "80%".
     */
    public String getTitle(Context context) {
        return context.getString(R.string.template_percentage, String.valueOf(getScore()));
    }
}
