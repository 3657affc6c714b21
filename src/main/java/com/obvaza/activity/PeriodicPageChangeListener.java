/*
 * Keeps the two section headers of the periodic detail screen in step with its ViewPager. The
 * selected page's header gets the header_bg background and the other header's background is
 * cleared.
 */
package com.obvaza.activity;

import android.support.v4.view.ViewPager;

import com.obvaza.R;

class PeriodicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RepairDetailPeriodicActivity activity;

    PeriodicPageChangeListener(RepairDetailPeriodicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        // Only pages 0 and 1 are handled. Any other index leaves both headers as they are.
        if (i == 0) {
            activity.sectionOne.setBackgroundResource(R.drawable.header_bg);
            // Resource id 0 removes the view's background.
            activity.sectionTwo.setBackgroundResource(0);
        } else if (i == 1) {
            activity.sectionOne.setBackgroundResource(0);
            activity.sectionTwo.setBackgroundResource(R.drawable.header_bg);
        }
    }
}
