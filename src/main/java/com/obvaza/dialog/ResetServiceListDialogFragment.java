/*
 * Shows a custom-layout confirmation for resetting the service list, with OK and Cancel views
 * wired to listener objects that receive this fragment. The fragment is retained across
 * configuration changes. onCreateDialog takes the base dialog and removes its title feature, and
 * onCreateView supplies the content with the app font applied to the title and message. showDialog
 * commits the fragment through a back-stack transaction unless a fragment with TAG is already
 * present.
 */
package com.obvaza.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvaza.R;
import com.obvaza.util.ViewUtils;

public class ResetServiceListDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = ResetServiceListDialogFragment.class.getSimpleName();

    public static ResetServiceListDialogFragment newInstance() {
        return new ResetServiceListDialogFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
        // Retaining the instance keeps this same fragment object across activity re-creation
        // instead of building a new one.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedState) {

        final Dialog dialog = super.onCreateDialog(savedState);
        // requestFeature has to run before the window's content is set, so it is called on the
        // newly created dialog before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.reset_services_list_layout, container, false);
        ViewUtils.applyFont(view.findViewById(R.id.reset_list_dialog_title));
        ViewUtils.applyFont(view.findViewById(R.id.reset_list_dialog_message));
        view.findViewById(R.id.reset_list_dialog_ok).setOnClickListener(new ResetServiceListConfirmListener(this));
        view.findViewById(R.id.reset_list_dialog_cancel).setOnClickListener(new ResetServiceListCancelListener(this));
        return view;
    }

    public void showDialog(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) != null) {
            //Already showing dialog
            return;
        }
        final FragmentTransaction ft = fm.beginTransaction();
        // Putting the transaction on the back stack lets the back key pop the transaction that
        // showed the dialog.
        ft.addToBackStack((String) null);
        show(ft, TAG);
    }
}
