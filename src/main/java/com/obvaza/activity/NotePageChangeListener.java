/*
 * Keeps the note screen's four tabs in step with the pager. When a page is selected, the matching
 * tab button is tinted and the matching label gets the same red background. The tint and
 * background of the other three are cleared. Pages 0 to 3 map to first/summary, second/detail,
 * third/status and fourth/value, and any other position changes nothing.
 */
package com.obvaza.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.obvaza.R;

/**
 * SimpleOnPageChangeListener supplies empty scroll callbacks, so only onPageSelected is
 * overridden.
 */
class NotePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    
    final NoteActivity activity;
    
    NotePageChangeListener(NoteActivity activity) {
        this.activity = activity;
    }
    
    // highlights the tab that belongs to the given page
    @Override
    public void onPageSelected(int position) {
        // Each branch sets all eight views, so the result does not depend on which tab was
        // highlighted before.
        if (position == 0) {
            // ContextCompat.getColor resolves the color resource to an ARGB int through the
            // application context, since setColorFilter takes a color value, not a resource id.
            activity.firstButton.setColorFilter(ContextCompat.getColor(
                    activity.getObvaZaApplication(), R.color.item_narrow_title_red));
            activity.secondButton.clearColorFilter();
            activity.thirdButton.clearColorFilter();
            activity.fourthButton.clearColorFilter();
            activity.summaryText.setBackgroundResource(R.color.item_narrow_title_red);
            // A resource id of 0 removes the background, leaving the label unhighlighted.
            activity.detailText.setBackgroundResource(0);
            activity.statusText.setBackgroundResource(0);
            activity.valueText.setBackgroundResource(0);
        }
        else if (position == 1) {
            activity.firstButton.clearColorFilter();
            activity.secondButton.setColorFilter(ContextCompat.getColor(
                    activity.getObvaZaApplication(), R.color.item_narrow_title_red));
            activity.thirdButton.clearColorFilter();
            activity.fourthButton.clearColorFilter();
            activity.summaryText.setBackgroundResource(0);
            activity.detailText.setBackgroundResource(R.color.item_narrow_title_red);
            activity.statusText.setBackgroundResource(0);
            activity.valueText.setBackgroundResource(0);
        }
        else if (position == 2) {
            activity.firstButton.clearColorFilter();
            activity.secondButton.clearColorFilter();
            activity.thirdButton.setColorFilter(ContextCompat.getColor(
                    activity.getObvaZaApplication(), R.color.item_narrow_title_red));
            activity.fourthButton.clearColorFilter();
            activity.summaryText.setBackgroundResource(0);
            activity.detailText.setBackgroundResource(0);
            activity.statusText.setBackgroundResource(R.color.item_narrow_title_red);
            activity.valueText.setBackgroundResource(0);
        }
        else if (position == 3) {
            // For example, selecting page 3 clears the first three buttons, tints the fourth, and
            // moves the red background to the value label.
            activity.firstButton.clearColorFilter();
            activity.secondButton.clearColorFilter();
            activity.thirdButton.clearColorFilter();
            activity.fourthButton.setColorFilter(ContextCompat.getColor(
                    activity.getObvaZaApplication(), R.color.item_narrow_title_red));
            activity.summaryText.setBackgroundResource(0);
            activity.detailText.setBackgroundResource(0);
            activity.statusText.setBackgroundResource(0);
            activity.valueText.setBackgroundResource(R.color.item_narrow_title_red);
        }
    }
}
