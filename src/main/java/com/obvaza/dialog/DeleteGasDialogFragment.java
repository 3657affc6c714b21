/*
 * Shows a frameless dialog from the dialog_fuel_fillup_delete layout to confirm deleting a fuel
 * entry. newInstance stores a request code and the entry id in the arguments, and the confirm and
 * cancel listeners receive this fragment and can read the id through getGasId. On any dismissal
 * the fragment reports its request code to the host activity, if that activity implements
 * IntCallback, so the host learns which delete dialog closed. showDialog adds a new copy on every
 * call.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvaza.R;
import com.obvaza.callback.IntCallback;
import com.obvaza.util.ViewUtils;

public class DeleteGasDialogFragment extends AppCompatDialogFragment {
    //--------------------------------------------------------------------------------------------
    // Public Constants : GENERAL
    //--------------------------------------------------------------------------------------------

    public static final String TAG = "DeleteGasDialogFragment";

    //--------------------------------------------------------------------------------------------
    // Extras
    //--------------------------------------------------------------------------------------------
    private int getRequestCode() {
        // Read from the arguments, so it is valid only for fragments built through newInstance.
        return getArguments().getInt("ExtraRequestCode");
    }

    final long getGasId() {
        // Final and package-private, so same-package classes such as the listeners can read it but
        // subclasses cannot change it.
        return getArguments().getLong("ExtraId");
    }

    /**
     * The request code lets the host tell which dialog dismissed, for example when two delete
     * dialogs use codes 1 and 2.
     */
    public static DeleteGasDialogFragment newInstance(int requestCode, long gasId) {

        DeleteGasDialogFragment fragment = new DeleteGasDialogFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraRequestCode", requestCode);
        args.putLong("ExtraId", gasId);
        fragment.setArguments(args);
        return fragment;
    }

    //--------------------------------------------------------------------------------------------
    // Support Calls
    //--------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public DeleteGasDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_ObvaZa_DialogWhenLarge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fuel_fillup_delete, container, false);

        Button ok = (Button) v.findViewById(R.id.done_btn);
        Button cancel = (Button)v.findViewById(R.id.delete_cancel_btn);

        cancel.setOnClickListener(new DeleteGasCancelListener(this));
        ok.setOnClickListener(new DeleteGasConfirmListener(this));

        // The styling is applied to the whole root view here, where the other dialogs style only
        // their title bar.
        ViewUtils.styleView(v);
        return v;
    }

    // Tell the hosting activity which request was dismissed
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Runs for every dismissal, whether through cancel, confirm or any other path, so the host
        // is told each time.
        super.onDismiss(dialog);
        // A null activity also fails this test, so nothing is reported once the fragment is
        // detached.
        if (getActivity() instanceof IntCallback ) {
            IntCallback resultListener = (IntCallback)getActivity();
            int tagId = getRequestCode();
            resultListener.onIndex(tagId);
        }
    }

    public void showDialog(FragmentActivity activity) {
        final FragmentManager ft = activity.getSupportFragmentManager();
        // There is no tag or finishing check here, so two calls add two dialogs, and a finishing
        // activity can still reach show.
        show(ft, TAG);

    }


}
