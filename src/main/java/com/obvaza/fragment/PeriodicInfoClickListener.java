/*
 * Handles taps on the periodic header icon. It looks up the description for the fragment's
 * component id in the repository and shows it in an info dialog on the fragment's activity.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.dialog.InfoDialogFragment;

class PeriodicInfoClickListener implements View.OnClickListener {
    final PeriodicHistoryFragment fragment;

    PeriodicInfoClickListener(PeriodicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String description = RepairComponentRepository.getInstance().getDescriptionById(fragment.getComponentId());
        InfoDialogFragment.newInstance(description).showDialog(fragment.getActivity());
    }
}
