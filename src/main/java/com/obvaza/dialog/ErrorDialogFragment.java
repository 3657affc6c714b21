/*
 * Shows an error message taken from the arguments in an AlertDialog with an icon, a fixed title
 * and one positive button whose clicks go to ErrorDialogClickListener. The static showDialog falls
 * back to a long toast when the activity is null or finishing, so the message still reaches the
 * user. The instance showDialog adds the fragment under TAG only when none is present.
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

import com.obvaza.util.ToastUtils;

public class ErrorDialogFragment extends AppCompatDialogFragment
{
    public static final String TAG = ErrorDialogFragment.class.getSimpleName();

    public static ErrorDialogFragment newInstance(String message)
    {
        ErrorDialogFragment frag = new ErrorDialogFragment();

        Bundle args = new Bundle();
        args.putString("ExtraString", message);
        frag.setArguments(args);

        return frag;
    }


    // from fragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131689657);
    }

    // from fragment
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(2131230913)
                .setTitle(getString(2131624329))
                .setMessage(getArguments().getString("ExtraString"))
                .setPositiveButton(2131624701, new ErrorDialogClickListener(this))
                .create();

        // Asks the window for no separate title feature. This happens before the dialog is shown,
        // since requestFeature has to come before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back or an outside tap also closes the dialog.
        setCancelable(true);

        return dialog;
    }

    public static void showDialog(FragmentActivity activity, String message)
    {
        // A null or finishing activity cannot host a fragment transaction, so the toast path takes
        // over.
        if (activity != null && !activity.isFinishing())
        {
            ErrorDialogFragment frag = newInstance(message);
            frag.showDialog(activity);
        }
        else
        {
            ToastUtils.showLongWithDefaultIcon(message);
        }
    }

    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // The finishing check is repeated because this method can also be called directly on an
        // instance.
        if (fragment == null && !activity.isFinishing())
        {
            show(fm.beginTransaction(), TAG);
        }
    }


}
