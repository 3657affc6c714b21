/*
 * Keeps the sporadic detail screen's two headers in step with its ViewPager. The selected page's
 * header gets the header_bg background and the other is cleared.
 */
package com.obvaza.activity;

import android.support.v4.view.ViewPager;

import com.obvaza.R;

class SporadicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RepairDetailSporadicActivity activity;

    SporadicPageChangeListener(RepairDetailSporadicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Only pages 0 and 1 are handled. Other indexes leave both headers unchanged.
        if (i == 0) {
            activity.headerOne.setBackgroundResource(R.drawable.header_bg);
            // Resource id 0 removes the background.
            activity.headerTwo.setBackgroundResource(0);
        } else if (i == 1) {
            activity.headerOne.setBackgroundResource(0);
            activity.headerTwo.setBackgroundResource(R.drawable.header_bg);
        }
    }
}
