/*
 * Shows a message from the arguments in an AlertDialog with a fixed title and one positive button,
 * whose clicks go to InfoDialogClickListener. Unlike the error dialog, it has no icon and no toast
 * fallback when the activity cannot host it.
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

public class InfoDialogFragment extends AppCompatDialogFragment
{
    public static final String TAG = InfoDialogFragment.class.getSimpleName();

    public static InfoDialogFragment newInstance(String message)
    {
        InfoDialogFragment frag = new InfoDialogFragment();

        Bundle args = new Bundle();
        // Stored under the same key that onCreateDialog reads back.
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
                .setTitle(getString(2131624484))
                .setMessage(getArguments().getString("ExtraString"))
                .setPositiveButton(2131624701, new InfoDialogClickListener(this))

                .create();


        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back or an outside tap closes it too.
        setCancelable(true);

        return dialog;
    }

    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Shown only when no fragment with this class's TAG is already attached.
        if (fragment == null)
        {
            show(fm, TAG);
        }
    }


}
