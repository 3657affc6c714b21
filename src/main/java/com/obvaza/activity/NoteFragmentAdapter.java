package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.aw;

import com.obvaza.fragment.BaseFragment;

import java.util.List;

/**
 * Supplies the note pages from a list set after construction.
 */
public class NoteFragmentAdapter extends aw {
    
    List<BaseFragment> fragments;
    
    public NoteFragmentAdapter(ab fm) {
        super(fm);
    }
    
    /**
     * The list is kept by reference, not copied, so later changes to it show through here. c()
     * runs after the new list is in place.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        c();
    }

    // fragment shown at the given page
    @Override
    public Fragment a(int position) {
        return this.fragments.get(position);
    }

    // number of pages
    @Override
    public int b() {
        // Zero until setFragments has been called, so a is only asked for positions below this
        // count.
        return this.fragments != null ? this.fragments.size() : 0;
    }
}
