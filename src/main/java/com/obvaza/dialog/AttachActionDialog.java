/*
 * Shows a frameless, cancelable dialog from the dialog_attach_card layout. It wires three views to
 * click listeners that each receive this fragment. showDialog creates the fragment, stores the
 * StateCallback and adds it under its TAG. The dialog dismisses itself whenever it is paused, so
 * it does not survive the activity going to the background.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.callback.StateCallback;

public class AttachActionDialog extends AppCompatDialogFragment {
    //--------------------------------------------------------------------------------------------
    // Constants : GENERAL
    //--------------------------------------------------------------------------------------------

    private static final String TAG = "AttachActionDialog";

    /**
     * Set only through setListener. It is a plain field, not a fragment argument, so a fragment
     * recreated by the system comes back with it null.
     */
    StateCallback listener;

    //--------------------------------------------------------------------------------------------
    // Support Calls
    //--------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public AttachActionDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses STYLE_NO_FRAME with the app's dialog theme, so the layout supplies all of the
        // chrome.
        setStyle(STYLE_NO_FRAME, R.style.Theme_ObvaZa_DialogWhenLarge);
        // Back and outside touches can close it, unlike CommentDialogFragment.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_attach_card, container, false);
        // Each listener gets this fragment, so it can reach the stored callback and dismiss the
        // dialog.
        v.findViewById(R.id.attach_all_btn).setOnClickListener(new AttachActionClickListener(this));
        v.findViewById(R.id.attach_ok_btn).setOnClickListener(new AttachActionOkListener(this));
        // The title view doubles as the cancel control.
        v.findViewById(R.id.card_title).setOnClickListener(new AttachActionCancelListener(this));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // dismissAllowingStateLoss is used because onPause can come after the state is saved, when
        // a plain dismiss could throw.
        dismissAllowingStateLoss();
    }

    public void setListener(StateCallback listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other showDialog methods, this one does not check for an existing fragment with
     * the same tag, so each call adds a new dialog.
     */
    public static void showDialog(FragmentActivity activity, StateCallback listener) {
        AttachActionDialog dialog = new AttachActionDialog();
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), AttachActionDialog.TAG);
    }

}
