/*
 * Feeds the sporadic detail screen's ViewPager with RepairComponentFragment pages from a list set
 * after construction. Before setFragments is called, the pager sees zero pages.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.RepairComponentFragment;

import java.util.List;

class SporadicPagerAdapter extends FragmentPagerAdapter {
    final RepairDetailSporadicActivity activity;
    /**
     * Null until setFragments is called. getItem indexes it directly and relies on getCount having
     * reported pages.
     */
    List<RepairComponentFragment> fragments;

    public SporadicPagerAdapter(RepairDetailSporadicActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    public void setFragments(List<RepairComponentFragment> fragments) {
        this.fragments = fragments;
        // notifyDataSetChanged makes the pager query getCount again and rebuild its pages from the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
