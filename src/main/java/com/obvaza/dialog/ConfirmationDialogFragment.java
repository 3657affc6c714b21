/*
 * Builds a yes/no AlertDialog whose title, message and icon come from overridable hooks, so
 * subclasses change only those. newInstance stores the message under "ExtraString" and keeps the
 * StartStopCallback on the instance. The two buttons use listener classes that receive this
 * fragment. The dialog dismisses itself on pause, and showDialog skips a null or finishing
 * activity or an existing tagged fragment.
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
import com.obvaza.callback.StartStopCallback;

/**
 * Base class for dialogs requiring yes or no confirmation. Listen via setDialogYesNoResultListener.
 */
public class ConfirmationDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = "ConfirmationDialogFragment";

    /**
     * Held only in memory, not in the arguments, so a fragment recreated by the system has a null
     * listener.
     */
    StartStopCallback listener;

    /**
     * Builds the fragment and stores the message in its arguments, which survive re-creation,
     * while the callback is kept only on the instance.
     */
    static public ConfirmationDialogFragment newInstance(String message, StartStopCallback listener) {
        ConfirmationDialogFragment ret = new ConfirmationDialogFragment();
        ret.setDialogYesNoResultListener(listener);
        Bundle args = new Bundle();
        args.putString("ExtraString", message);
        ret.setArguments(args);
        return ret;
    }

    public void setDialogYesNoResultListener(StartStopCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set here because onCreateDialog runs before the dialog is shown, so the flag applies to
        // this dialog.
        setCancelable(true);
        // Calls the hooks each time the dialog is built, so an override such as
        // DeleteDialogFragment's icon takes effect without further changes.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setIcon(getIconResId())
                .setNegativeButton(R.string.no, new ConfirmationNegativeListener(this))
                .setPositiveButton(R.string.yes, new ConfirmationPositiveListener(this))
                .create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }


    protected int getIconResId() {
        // The base class returns 0, leaving an icon to subclasses such as DeleteDialogFragment.
        return 0;
    }

    protected String getTitle() {
        return getString(R.string.dialog_title_confirm);
    }

    public String getMessage() {
        // Reads the message from the arguments, so it needs the Bundle that newInstance sets.
        return getArguments().getString("ExtraString");
    }


    public void showDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final FragmentManager ft = activity.getSupportFragmentManager();
        final Fragment prev = ft.findFragmentByTag(TAG);
        // A fragment already under TAG blocks a second dialog.
        if (prev != null) {
            //already showing
            return;
        }
        show(ft, TAG);

    }



    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means a question left unanswered is dropped, not restored.
        dismissAllowingStateLoss();
    }

}
