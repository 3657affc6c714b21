/*
 * Shows a cancelable alert with a title, a message joined from a list of strings, and a single OK
 * button. Both factories store the title and the message list in the fragment arguments, and
 * getTitle and getMessage read them back when onCreateDialog builds the alert. showDialog adds the
 * fragment under TAG unless one is already present or the activity is finishing. An optional
 * dismiss listener, set through the chainable setter, is forwarded from onDismiss.
 */
package com.obvaza.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Window;

import com.obvaza.R;

import java.util.ArrayList;
import java.util.List;

public class MessageDialog extends AppCompatDialogFragment {
    public static final String TAG = "MessageDialog";
    public static final String EXTRA_TITLE = "ExtraTitle";
    public static final String EXTRA_MESSAGE = "ExtraMessage";

    /**
     * Held only in this field and not in the arguments, so an instance the framework re-creates
     * starts with no listener.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Wraps the single message in a one-element list, so both factories store the message in the
     * same argument format.
     */
    public static MessageDialog newInstance(final String title, final String message) {
        MessageDialog frag = new MessageDialog();
        List<String> messageList = new ArrayList<>();
        messageList.add(message);
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putStringArrayList(EXTRA_MESSAGE, (ArrayList<String>) messageList);
        frag.setArguments(args);
        return frag;
    }

    public static MessageDialog newInstance(final String title, final ArrayList<String> messages) {
        MessageDialog frag = new MessageDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putStringArrayList(EXTRA_MESSAGE, messages);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new AlertDialog.Builder(getActivity()).
                setTitle(getTitle()).
                setMessage(getMessage()).
                setPositiveButton(R.string.button_ok, new MessageOkListener(this)).
                create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        return dialog;
    }

    public String getTitle() {
        return getArguments().getString(EXTRA_TITLE);
    }

    public String getMessage() {
        List<String> messageList = getArguments().getStringArrayList(EXTRA_MESSAGE);
        // Each entry is followed by a newline, so ["A", "B"] becomes "A\nB\n", ending in a
        // newline; a missing list gives an empty message.
        String message = "";
        if (messageList != null) {
            for (String contents : messageList) {
                message += contents;
                message += "\n";
            }
        }
        return message;
    }

    public void showDialog(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) != null) {
            //Already showing dialog
            return;
        }
        // Also skipped once the activity is finishing, so no dialog is attached to an activity
        // that is closing.
        if (activity.isFinishing()) {
            return;
        }
        show(fm, TAG);
    }

    /**
     * Returns this, so the listener can be set inline right after newInstance.
     */
    public MessageDialog setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The base dismissal runs first, and then the optional listener is told about the same
        // dialog interface.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
