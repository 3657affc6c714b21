/*
 * Creates a new fragment for the requested page. FragmentPagerAdapter keeps the fragments it
 * creates, so getItem runs again only when a fragment has to be rebuilt.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.repair.PeriodicRepairFragment;
import com.obvaza.fragment.repair.RepairListFragment;
import com.obvaza.fragment.repair.SporadicRepairFragment;

/**
 * The repairs screen's three pages: periodic items, one-off items and the history.
 */
class RepairPagerAdapter extends FragmentPagerAdapter {
    final RepairActivity activity;

    RepairPagerAdapter(RepairActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        // Page 1 is the one-off tab that AddRepairClick checks for. Any index beyond 1 gets the
        // history list.
        if (i == 0) {
            return new PeriodicRepairFragment();
        } else if (i == 1) {
            return new SporadicRepairFragment();
        }
        return new RepairListFragment();
    }

    @Override
    public int getCount() {
        // Must match the three headers that RepairPageChangeListener marks.
        return 3;
    }
}
