/*
 * Watches a search field for RepairActivity. Only afterTextChanged acts: it sends the complete
 * current text, not just the edited span, to the fragments in the activity's support fragment
 * manager.
 */
package com.obvaza.activity;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;

import com.obvaza.callback.StringCallback;

import java.util.List;

/**
 * Hands the search text to every attached fragment that takes a filter string.
 */
class RepairSearchWatcher implements TextWatcher {
    final RepairActivity activity;

    RepairSearchWatcher(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // instanceof is false for null, so any null entries in the fragment list are passed
            // over; each matching fragment gets the same string.
            if (fragment instanceof StringCallback) {
                ((StringCallback) fragment).onString(s.toString());
            }
        }
    }
}
