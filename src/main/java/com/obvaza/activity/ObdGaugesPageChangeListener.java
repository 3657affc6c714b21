/*
 * Saves the index of each newly selected gauge page under "PrefObdPageIndex" in the user
 * preferences, where ObdGaugesRestorePageTask reads it back; scroll events are ignored.
 */
package com.obvaza.activity;

import android.support.v4.view.ViewPager;

import com.obvaza.application.ObvaZaApplication;

/**
 * Listens to page changes of the ObdGaugesActivity pager
 */
class ObdGaugesPageChangeListener implements ViewPager.OnPageChangeListener {
    final ObdGaugesActivity activity;

    ObdGaugesPageChangeListener(ObdGaugesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no implementation
    }

    @Override
    public void onPageSelected(int page) {
        // apply() writes the preference asynchronously, so swiping between pages does not wait on
        // storage.
        ObvaZaApplication.getInstance().getUserPrefs().edit().putInt("PrefObdPageIndex", page).apply();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no implementation
    }
}
