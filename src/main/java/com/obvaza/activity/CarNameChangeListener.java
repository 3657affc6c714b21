/*
 * Handles renaming a car from a message dialog on the car detail screen. Empty or invalid names
 * bring up an error dialog, and a name equal to the original does nothing. Any other name is saved
 * trimmed. The maker, type and fuel economy loaders then restart with it, and the car is synced
 * from the provider.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;

class CarNameChangeListener implements MessageCallback {
    final MyCarDetailActivity activity;
    /**
     * This is the name the dialog opened with. It is compared untrimmed, so the same name with
     * extra spaces still counts as a change.
     */
    final String originalValue;
    
    CarNameChangeListener(MyCarDetailActivity activity, String originalValue) {
        this.activity = activity;
        this.originalValue = originalValue;
    }
    
    @Override
    public void onMessage(int id, String message) {
        // check validity
        if (StringUtils.isEmpty(message)) {
            MessageDialog.newInstance(this.activity.getString(R.string.error_dialog_title),
                    this.activity.getString(R.string.enter_name_warn)).showDialog(this.activity);
        }
        else if (!InputValidator.isValidName(message)) {
            MessageDialog.newInstance(this.activity.getString(R.string.error_dialog_title),
                    this.activity.getString(R.string.invalid_word_message)).showDialog(this.activity);
        }
        else if (!originalValue.equals(message)) {
            // The record is saved before the catalogue loaders and the spec sync run, so the sync
            // reads the new name.
            ContentValues carValues = new ContentValues();
            // For example, " Civic " differs from "Civic" and is saved as "Civic".
            carValues.put("CCT_Car_name", message.trim());
            activity.saveCarValues(carValues, true);
            
            // Each loader gets the trimmed name, matching what was just written to the record.
            this.activity.startMakerLoader(message.trim());
            this.activity.startTypeLoader(message.trim());
            this.activity.startMpgLoader(message.trim());
            
            this.activity.syncCarFromProvider();
        }
    }

    @Override
    public void onClear() {
    }

}
