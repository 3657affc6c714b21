/*
 * Click handler for the car header. When no polling task is running, it opens the car selector
 * dialog directly. Otherwise it first asks for confirmation, and on approval CarClearCallback
 * stops polling.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.CarSelectorFragment;
import com.obvaza.dialog.ConfirmationDialogFragment;

class CarClickListener implements View.OnClickListener {

    final CarInfoFragment fragment;

    CarClickListener(CarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.carSelection.isTaskRunning()) {
            CarSelectorFragment.newInstance().showDialog(fragment.getActivity());
        } else {
            // ask before stopping the running task
            ConfirmationDialogFragment.newInstance(fragment.getString(R.string.ok_to_clear_car), new CarClearCallback(this))
                    .showDialog(fragment.getActivity());
        }
    }
}
