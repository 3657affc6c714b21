/*
 * Moves the periodic detail pager to page 0 when the left arrow is clicked and to page 1 for the
 * right arrow. Clicks from any other view do nothing.
 */
package com.obvaza.activity;

import android.view.View;

class PeriodicTabClickListener implements View.OnClickListener {
    final RepairDetailPeriodicActivity activity;

    PeriodicTabClickListener(RepairDetailPeriodicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(activity.leftArrow)) {
            activity.viewPager.setCurrentItem(0);
        } else if (v.equals(activity.rightArrow)) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
