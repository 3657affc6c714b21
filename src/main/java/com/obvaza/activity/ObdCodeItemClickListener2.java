/*
 * Handles a tap on a trouble-code row by offering to save that code as a note for the current car.
 * The code is read from the activity's codeAdapter at the tapped position, and the car comes from
 * ServiceLocator's current car manager. With a car, a confirmation dialog is shown whose confirm
 * step runs ObdCodeSaveCallback; without one, a no-car message appears and nothing is saved.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.TroubleCode;

/**
 * Listener for tap on a individual code.
 *
 */
class ObdCodeItemClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * Package-visible so ObdCodeSaveCallback can reach the activity through its owner.
     */
    final ObdTroubleCodeActivity activity;

    ObdCodeItemClickListener2(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TroubleCode obdCode = (TroubleCode) activity.codeAdapter.getItem(position);

        Car car = ServiceLocator.getCurrentCarManager().getCar();

        if (car != null) {
            ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(
                    activity.getString(R.string.save_dialog_message, car.getCarName()),
                    new ObdCodeSaveCallback(this, car, obdCode));

            dialog.showDialog(activity);
        } else {
            MessageDialog.newInstance(activity.getString(R.string.app_name),
                    activity.getString(R.string.no_car_title)).showDialog(activity);
        }
    }
}
