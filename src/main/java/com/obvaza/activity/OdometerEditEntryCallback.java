/*
 * Handles a new reading for one existing odometer log entry. Invalid text gets a toast. A valid
 * value is converted with the activity's unit preferences and written only when
 * NeighborChecker.isIsolated accepts it for this entry among the activity's entries; the screen
 * then refreshes. Otherwise a dialog explains the rejection.
 */
package com.obvaza.activity;

import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.CheckIn;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.NeighborChecker;

/**
 * Listener for editing a single log item.
 *
 */
class OdometerEditEntryCallback implements MessageCallback {
    private final OdometerActivity activity;
    private final CheckIn entry;

    OdometerEditEntryCallback(OdometerActivity activity, CheckIn entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onMessage(int id, String message) {
        if (!InputValidator.isValidMoney(message)) {
            Toast.makeText(ObvaZaApplication.getInstance(), activity.getString(R.string.invalid_mileage), Toast.LENGTH_SHORT).show();
        } else {
            double odometer = activity.unitPreferences.toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(message)));

            if (NeighborChecker.isIsolated(activity.entries, entry, odometer)) {
                // The refresh follows the update so the list reloads with the new value.
                activity.updateEntryValue(entry, odometer);
                activity.onRefresh();
            } else {
                MessageDialog.newInstance(activity.getString(R.string.invalid_mileage),
                        activity.getString(R.string.value_too_many)).showDialog(activity);
            }
        }
    }

    /**
     * Clearing leaves the entry unchanged.
     */
    @Override
    public void onClear() {
        //do nothing
    }
}
