package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.aw;

import com.obvaza.fragment.RepairComponentFragment;

import java.util.List;

class SporadicPagerAdapter extends aw {
    final RepairDetailSporadicActivity activity;
    List<RepairComponentFragment> fragments;

    public SporadicPagerAdapter(RepairDetailSporadicActivity activity, ab fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * The list is kept by reference. Set it before any page is requested.
     */
    public void setFragments(List<RepairComponentFragment> fragments) {
        this.fragments = fragments;
        c();
    }

    @Override
    public Fragment a(int i) {
        return fragments.get(i);
    }

    @Override
    public int b() {
        return fragments != null ? fragments.size() : 0;
    }
}
