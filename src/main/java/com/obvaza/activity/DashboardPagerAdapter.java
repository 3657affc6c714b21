package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.aw;

import com.obvaza.fragment.RecordListFragment;

class DashboardPagerAdapter extends aw {
    final DashboardActivity activity;
    DashboardPagerAdapter(DashboardActivity activity, ab manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment a(int index) {
        // Only index 0 yields a fragment, and each call builds a new RecordListFragment. Any other
        // index returns null.
        if (index == 0) return new RecordListFragment();
        return null;
    }

    @Override
    public int b() {
        // Returns 1, the single index that a() builds a fragment for.
        return 1;
    }
}
