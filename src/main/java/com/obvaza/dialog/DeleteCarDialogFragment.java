/*
 * Shows a cancelable yes/no AlertDialog asking whether to delete a car, with an alert icon and
 * string resources for the text. newInstance keeps the car id in the arguments under "ExtraId".
 * The cancel and confirm listeners receive this fragment and can read that id from it. showDialog
 * skips an existing tagged fragment and a finishing activity.
 */
package com.obvaza.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Window;

import com.obvaza.R;

public class DeleteCarDialogFragment extends AppCompatDialogFragment {
    //--------------------------------------------------------------------------------------------
    // Public Constants : GENERAL
    //--------------------------------------------------------------------------------------------

    public static final String TAG = "DeleteCarDialogFragment";

    //--------------------------------------------------------------------------------------------
    // Initialization
    //--------------------------------------------------------------------------------------------
    static public DeleteCarDialogFragment newInstance(long carId) {
        DeleteCarDialogFragment ret = new DeleteCarDialogFragment();
        Bundle args = new Bundle();
        args.putLong("ExtraId", carId);
        ret.setArguments(args);
        return ret;
    }

    //--------------------------------------------------------------------------------------------
    // Support Calls
    //--------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public DeleteCarDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This style is also set, but the AlertDialog built in onCreateDialog supplies the visible
        // layout.
        setStyle(STYLE_NO_FRAME, R.style.Theme_ObvaZa_DialogWhenLarge);
        // Set again in onCreateDialog, so both paths leave the dialog cancelable.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_title_delete_car))
                .setMessage(getString(R.string.dialog_msg_delete_car))
                .setIcon(R.drawable.ic_menu_alert)
                .setNegativeButton(R.string.no, new DeleteCarCancelListener(this))
                .setPositiveButton(R.string.yes, new DeleteCarConfirmListener(this))
                .create();
        // Hides the window's own title area. The title text comes from setTitle on the builder.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }



    public void showDialog(FragmentActivity activity) {
        // Unlike ConfirmationDialogFragment, there is no null check, so the activity must be
        // non-null.
        final FragmentManager ft = activity.getSupportFragmentManager();
        final Fragment prev = ft.findFragmentByTag(TAG);
        // The duplicate check runs before the finishing check. Either one returns without showing.
        if (prev != null) {
            //already showing
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        show(ft, TAG);
    }


}
