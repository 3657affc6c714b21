/*
 * Click handler for the repair list's footer button. It opens a text-input dialog titled from a
 * string resource, and the entered text reaches addRepairItem through the fragment's
 * component-pick callback.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.InputDialogFragment;

class AddRepairClickListener implements View.OnClickListener {
    final RepairListFragment fragment;

    AddRepairClickListener(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        InputDialogFragment.newInstance(
                0,
                fragment.getString(R.string.title_add_service),
                fragment.createComponentPickListener())
                .showDialog(fragment.getActivity());
    }
}
