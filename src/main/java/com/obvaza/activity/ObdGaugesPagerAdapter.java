/*
 * Supplies the four gauge pages of ObdGaugesActivity to a FragmentPagerAdapter: position 0 is the
 * arc gauge, 1 the real-time graph, 2 the dashboard and 3 the RPM gauge, each created as a
 * SensorDataFragment. Page indices saved and restored through "PrefObdPageIndex" refer to these
 * positions.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.ArcGaugeFragment;
import com.obvaza.fragment.DashboardFragment;
import com.obvaza.fragment.RealTimeGraphFragment;
import com.obvaza.fragment.RpmGaugeFragment;
import com.obvaza.fragment.SensorDataFragment;

/**
 * View adapter for the fragments of ObdGaugesActivity
 */
class ObdGaugesPagerAdapter extends FragmentPagerAdapter {
    final ObdGaugesActivity activity;

    ObdGaugesPagerAdapter(ObdGaugesActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, because the pager only asks for positions below this
        // count.
        return 4;
    }

    @Override
    public Fragment getItem(int i) {
        SensorDataFragment sensorDataFragment = null;
        switch (i) {
            case 0: {
                sensorDataFragment = new ArcGaugeFragment();
                break;
            }
            case 1: {
                sensorDataFragment = new RealTimeGraphFragment();
                break;
            }
            case 2: {
                sensorDataFragment = new DashboardFragment();
                break;
            }
            case 3: {
                sensorDataFragment = new RpmGaugeFragment();
                break;
            }
        }
        // A position outside 0 to 3 matches no case, so null is returned.
        return sensorDataFragment;
    }
}
