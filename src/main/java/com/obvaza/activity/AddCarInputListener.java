/*
 * Receives a name through NameCountCallback and puts it in the activity's maker view when
 * InputValidator accepts it as a label; otherwise it shows an error dialog.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.callback.NameCountCallback;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.util.InputValidator;

/**
 * Listens to input from maker EditTextView of AddCarActivity
 */
class AddCarInputListener implements NameCountCallback {
    final AddCarActivity activity;

    AddCarInputListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameCount(String name, int count) {
        // The count argument plays no part here; only whether the name is a valid label decides
        // which branch runs.
        if (InputValidator.isValidLabel(name)) {
            activity.makerView.setText(name);
        } else {
            ErrorDialogFragment.showDialog(
                    activity, activity.getString(R.string.input_name_invalid));
        }
    }
}
