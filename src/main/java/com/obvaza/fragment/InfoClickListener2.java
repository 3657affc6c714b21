/*
 * Opens an info dialog when the car header's icon is tapped. The text is the description that the
 * shared RepairComponentRepository holds for the fragment's current component id.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.dialog.InfoDialogFragment;

class InfoClickListener2 implements View.OnClickListener{
    final RepairListFragment fragment;

    InfoClickListener2(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(final View v) {
        InfoDialogFragment.newInstance(RepairComponentRepository.getInstance().getDescriptionById(fragment.getComponentId()))
                .showDialog(fragment.getActivity());
    }
}
