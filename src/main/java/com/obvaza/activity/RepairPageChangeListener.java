/*
 * Keeps the three page headers in step with the pager: the selected page's header gets the header
 * background and the other two get none.
 */
package com.obvaza.activity;

import android.support.v4.view.ViewPager;

import com.obvaza.R;

/**
 * Marks the header of the page shown.
 */
class RepairPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RepairActivity activity;

    RepairPageChangeListener(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Resource 0 clears a background, so an index above 2 would leave all three headers
        // cleared.
        activity.headerOne.setBackgroundResource(i == 0 ? R.drawable.header_bg : 0);
        activity.headerTwo.setBackgroundResource(i == 1 ? R.drawable.header_bg : 0);
        activity.headerThree.setBackgroundResource(i == 2 ? R.drawable.header_bg : 0);
    }
}
