/*
 * Reuses the ConfirmationDialogFragment yes/no dialog, swapping in the delete-car title and an
 * alert icon. The message is read from the arguments exactly as in the parent class.
 */
package com.obvaza.dialog;

import com.obvaza.R;

public class DeleteDialogFragment extends ConfirmationDialogFragment {
    public static final String TAG = "DeleteDialogFragment";

    @Override
    protected String getTitle() {
        return getString(R.string.dialog_title_delete_car);
    }

    @Override
    public String getMessage() {
        return getArguments().getString("ExtraString");
    }

    @Override
    protected int getIconResId() {
        // Replaces the base class's 0, so this dialog shows an alert icon.
        return R.drawable.ic_menu_alert;
    }
}
