/*
 * Clear-codes button handler that asks for confirmation first; the reset itself happens only in
 * ObdResetConfirmCallback.onEnd. The activity field is package-visible because that callback
 * reaches the activity through this owner.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.ConfirmationDialogFragment;

/**
 * Asks for confirmation before resetting the trouble codes.
 *
 */
class ObdResetConfirmClickListener implements View.OnClickListener {
    final ObdTroubleCodeActivity activity;

    ObdResetConfirmClickListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment
                .newInstance(activity.getString(R.string.clear_codes_message), new ObdResetConfirmCallback(this));
        dialog.showDialog(activity);
    }
}
