/*
 * Shows a frameless, cancelable alert that asks the user to confirm logging out. onCreate applies
 * the flat-shape style, and onCreateDialog builds the alert with Cancel and Yes buttons whose
 * listener objects receive this fragment. showDialog adds the fragment to the activity's support
 * fragment manager under TAG, and returns without doing anything when a fragment with that tag is
 * already present.
 */
package com.obvaza.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Window;

import com.obvaza.R;

/**
 * A Dialog to confirm logout from the app.
 */
public class LogoutDialogFragment extends AppCompatDialogFragment {
    /**
     * Tag that showDialog uses both to add the fragment and to find an existing copy, so only one
     * logout dialog is added at a time.
     */
    public static final String TAG = LogoutDialogFragment.class.getSimpleName();

    public static LogoutDialogFragment newInstance() {
        return new LogoutDialogFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME drops the default dialog frame, so the flat-shape theme alone decides how
        // the dialog looks.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedState) {

        // Builds an alert dialog asking the user to confirm logout.
        final Dialog dialog = new AlertDialog.Builder(getActivity()).
                setTitle(getString(R.string.dialog_logout_title)).
                setIcon(R.drawable.warning_icon).
                setMessage(getString(R.string.dialog_logout_message)).
                setNegativeButton(R.string.button_cancel, new LogoutCancelListener(this)).
                setPositiveButton(R.string.button_yes, new LogoutConfirmListener(this)).
                create();

        // Asks the dialog window for no separate title feature; the title shown to the user comes
        // from the builder's setTitle above.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        return dialog;
    }

    /**
     * Shows the logout dialog unless it is already showing.
     */
    public void showDialog(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) != null) {
            //Already showing dialog
            return;
        }
        show(fm, TAG);
    }
}
