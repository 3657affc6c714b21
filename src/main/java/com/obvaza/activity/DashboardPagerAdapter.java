/*
 * Supplies the dashboard pager with its pages: index 0 builds a new RecordListFragment, and any
 * other index yields null, which a count of 1 keeps from being requested.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.RecordListFragment;

class DashboardPagerAdapter extends FragmentPagerAdapter {
    final DashboardActivity activity;
    DashboardPagerAdapter(DashboardActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        if (index == 0) return new RecordListFragment();
        return null;
    }

    @Override
    public int getCount() {
        // Returns 1, the single index that getItem() builds a fragment for.
        return 1;
    }
}
