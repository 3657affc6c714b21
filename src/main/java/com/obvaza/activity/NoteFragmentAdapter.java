package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvaza.fragment.BaseFragment;

import java.util.List;

/**
 * Supplies the note pages from a list set after construction.
 */
public class NoteFragmentAdapter extends FragmentPagerAdapter {
    
    List<BaseFragment> fragments;
    
    public NoteFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /**
     * The list is kept by reference, not copied, so later changes to it show through here. notifyDataSetChanged()
     * runs after the new list is in place.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    // fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    // number of pages
    @Override
    public int getCount() {
        // Zero until setFragments has been called, so getItem is only asked for positions below this
        // count.
        return this.fragments != null ? this.fragments.size() : 0;
    }
}
