/*
 * Shows a frameless terms-and-conditions dialog. Its accept and decline buttons are bound to
 * TermsAgreeClickListener and TermsDeclineClickListener, and each listener is given this fragment.
 * newInstance sets no arguments, and showDialog adds the dialog unless one is already attached
 * under its tag.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;

public class TermsConditionsDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = "TermsConditionsDialogFragment";

    /**
     * Create a new instance of TermsConditionsDialogFragment
     */
    public static TermsConditionsDialogFragment newInstance() {
        TermsConditionsDialogFragment fragment = new TermsConditionsDialogFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.Base_Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_terms_and_conditions, container, false);

        view.findViewById(R.id.accept_button).setOnClickListener(new TermsAgreeClickListener(this));
        view.findViewById(R.id.decline_button).setOnClickListener(new TermsDeclineClickListener(this));

        return view;
    }

    /**
     * Show the dialog
     */
    public void showDialog(FragmentActivity a) {
        // The activity must be non-null, since its fragment manager is read first. The lookup and
        // show both use the literal "termsDialog" rather than TAG, so a search by TAG does not
        // find this dialog. A repeated call while it is attached shows nothing.
        FragmentManager fragmentManager = a.getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag("termsDialog") != null) {
            return;
        }

        show(fragmentManager, "termsDialog");
    }
}
