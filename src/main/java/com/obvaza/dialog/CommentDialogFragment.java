/*
 * Shows a non-cancelable, frameless dialog with a comment text field and OK and cancel buttons.
 * newInstance stores an integer request code in the arguments and the MessageCallback on the
 * fragment. The button listeners receive this fragment and reach the text, callback and request
 * code through its members. The dialog dismisses itself on pause, and showDialog skips adding it
 * if a fragment with the same tag exists.
 */
package com.obvaza.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.util.ViewUtils;

public class CommentDialogFragment extends AppCompatDialogFragment {
    //--------------------------------------------------------------------------------------------
    // Public Constants : GENERAL
    //--------------------------------------------------------------------------------------------

    public static final String TAG = "CommentDialogFragment";

    /**
     * Assigned in onCreateView, so it is null before the view exists.
     */
    EditText editText;
    /**
     * Held only in memory, not in the arguments, so it is lost if the system recreates the
     * fragment.
     */
    MessageCallback listener;

    public Context getApplicationContext() {
        // Works only while attached, because getActivity() is null otherwise.
        return getActivity().getApplicationContext();
    }

    public int getRequestCode() {
        // Returns the value stored under "ExtraId" by newInstance. A fragment built without
        // arguments would fail here on a null Bundle.
        return getArguments().getInt("ExtraId");
    }

    /**
     * The request code lets the callback owner tell which comment dialog answered, for example two
     * dialogs opened with codes 1 and 2.
     */
    public static CommentDialogFragment newInstance(int requestCode, MessageCallback listener) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setListener(listener);

        Bundle args = new Bundle();
        args.putInt("ExtraId", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public MessageCallback getListener() {
        return listener;
    }

    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    //--------------------------------------------------------------------------------------------
    // Support Calls
    //--------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public CommentDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_ObvaZa_DialogWhenLarge);
        // Back presses and outside touches are ignored, so the OK and cancel listeners are the
        // only exits apart from onPause.
        setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_comment, container, false);

        View titleBar = v.findViewById(R.id.title_view);
        ViewUtils.styleView(titleBar);

        // Cast from the layout lookup, so the view with this id must be a Button.
        Button cancel = (Button)v.findViewById(R.id.comment_cancel_btn);

        editText =  (EditText)v.findViewById(R.id.comment_edit);

        cancel.setOnClickListener(new CommentCancelListener(this));
        v.findViewById(R.id.ok_button).setOnClickListener(new CommentOkListener(this));


        // Gives the text field focus as soon as the view is built.
        editText.requestFocus();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A comment half typed is dropped whenever the activity pauses, because the dialog does
        // not survive that.
        dismissAllowingStateLoss();
    }

    public void showDialog(FragmentActivity activity) {
        final FragmentManager ft = activity.getSupportFragmentManager();
        // Any fragment under TAG, shown or not, blocks a second copy.
        final Fragment prev = ft.findFragmentByTag(TAG);
        if (prev != null) {
            return;
        }
        show(ft, TAG);
    }

}
