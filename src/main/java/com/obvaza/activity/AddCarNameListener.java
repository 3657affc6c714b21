/*
 * Validates a car name typed into a message dialog on the add-car screen. An empty or invalid name
 * brings up an error dialog. A valid one is put into the name view, and then the maker, model and
 * year loads are triggered.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;

class AddCarNameListener implements MessageCallback {
    final AddCarActivity activity;
    
    AddCarNameListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int id, String message) {
        if (StringUtils.isEmpty(message)) {
            MessageDialog.newInstance(activity.getString(R.string.error_dialog_title),
                    activity.getString(R.string.enter_name_warn)).showDialog(activity);
        }
        else if (!InputValidator.isValidName(message)) {
            MessageDialog.newInstance(activity.getString(R.string.error_dialog_title),
                    activity.getString(R.string.invalid_word_message)).showDialog(activity);
        }
        else {
            // The name is shown as typed, without trimming. It is set before the three load calls,
            // which run in maker, model, year order.
            activity.nameView.setText(message);
            activity.loadMakersIfEmpty();
            activity.loadModelsIfNeeded();
            activity.loadYears();
        }
    }

    @Override
    public void onClear() {
    }

}
