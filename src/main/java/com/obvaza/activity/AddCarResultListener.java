/*
 * Receives the model name entered in a dialog and checks it with InputValidator.isValidTitle. A
 * valid name is written into the activity's modelView; an invalid one shows an invalid_model error
 * dialog.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.util.InputValidator;

/**
 * Listener for the entered model name.
 *
 */
class AddCarResultListener implements MessageCallback {

    private final AddCarActivity activity;

    AddCarResultListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int id, String model) {
        if (InputValidator.isValidTitle(model)) {
            activity.modelView.setText(model);
        } else {
            ErrorDialogFragment.showDialog(activity,
                    activity.getString(R.string.invalid_model));
        }
    }

    /**
     * Clearing the input is ignored, so modelView keeps whatever it last showed.
     */
    @Override
    public void onClear() {
        //do nothing
    }
}
