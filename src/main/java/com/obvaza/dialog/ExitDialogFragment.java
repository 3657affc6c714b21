/*
 * Yes/no confirmation dialog built with AlertDialog.Builder: a title plus positive and negative
 * buttons, each sent to its own listener object built with this fragment. It has no arguments.
 * showDialog adds it under TAG only when no fragment with that tag exists.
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

public class ExitDialogFragment extends AppCompatDialogFragment
{
    public static final String TAG = ExitDialogFragment.class.getSimpleName();

    /**
     * Needs no arguments, so it is just a new instance.
     */
    public static ExitDialogFragment newInstance()
    {
        ExitDialogFragment frag = new ExitDialogFragment();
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
                .setTitle(getString(2131624380))
                .setPositiveButton(2131625197, new ExitDialogConfirmListener(this))
                .setNegativeButton(2131624637, new ExitDialogDismissListener(this))
                .create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap closes it without calling either button listener.
        setCancelable(true);

        return dialog;
    }

    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null)
        {
            show(fm, TAG);
        }
    }
}
