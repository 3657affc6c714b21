/*
 * Builds the app's dialogs on the edit_dialog style, with no title bar and cancelable with the
 * back key. createDialog is the base that every other factory method calls. The choice variants
 * fill a ListView with a SingleChoiceAdapter, preselect the checked value and send item clicks to
 * the calling activity. The confirm variant wires its cancel view so that it hides the soft
 * keyboard before closing. Each listener keeps a reference to the dialog it acts on.
 */
package com.obvaza.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;

public class DialogFactory {

    public static final String TAG = "e";

    private static Dialog createBlankDialog(Activity activity) {
        return new Dialog(activity, R.style.edit_dialog);
    }

    /**
     * The no-title feature is requested before setContentView because Android throws if a window
     * feature is requested after content has been added.
     */
    public static Dialog createDialog(Activity activity, int layoutId) {
        Dialog dialog = DialogFactory.createBlankDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(true);
        return dialog;
    }

    public static Dialog createChoiceDialog(Activity activity, String[] items, String checked) {
        Dialog choiceDialog = createDialog(activity, R.layout.choice_dialog);
        ViewUtils.setupView(choiceDialog.findViewById(R.id.linearLayoutMainDialog));
        ViewUtils.setupView(choiceDialog.findViewById(R.id.rootView));
        ListView choiceOptions = (ListView) choiceDialog.findViewById(R.id.choiceOptions);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity);
        adapter.setItems(items);
        adapter.selectValue(checked);
        choiceOptions.setAdapter(adapter);
        // The activity must implement AdapterView.OnItemClickListener; otherwise this cast throws
        // ClassCastException while the dialog is being built.
        choiceOptions.setOnItemClickListener((AdapterView.OnItemClickListener) activity);
        // In this variant the find view and its button row are hidden unconditionally, so cancel
        // is the only wired control.
        choiceDialog.findViewById(R.id.findTV).setVisibility(View.GONE);
        choiceDialog.findViewById(R.id.find_service_buttons_layout).setVisibility(View.GONE);
        choiceDialog.findViewById(R.id.cancelTV).setOnClickListener(new DismissClickListener(choiceDialog));
        return choiceDialog;
    }

    public static Dialog createChoiceDialogWithAction(Activity activity,
                                                      String[] items,
                                                      String checked,
                                                      Dialog actionDialog) {
        Dialog choiceDialog = createDialog(activity, R.layout.choice_dialog);
        ViewUtils.setupView(choiceDialog.findViewById(R.id.linearLayoutMainDialog));
        ViewUtils.setupView(choiceDialog.findViewById(R.id.rootView));
        ListView choiceOptions = (ListView) choiceDialog.findViewById(R.id.choiceOptions);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity);
        adapter.setItems(items);
        adapter.selectValue(checked);
        choiceOptions.setAdapter(adapter);
        choiceOptions.setOnItemClickListener((AdapterView.OnItemClickListener) activity);
        View findButton = choiceDialog.findViewById(R.id.findTV);
        View findButtonsLayout = choiceDialog.findViewById(R.id.find_service_buttons_layout);
        // A non-null actionDialog shows the find controls, and tapping find closes this dialog and
        // then opens actionDialog; with null they are hidden, as in createChoiceDialog.
        if (actionDialog != null) {
            findButton.setVisibility(View.VISIBLE);
            findButtonsLayout.setVisibility(View.VISIBLE);
            findButton.setOnClickListener(new DismissAndShowListener(choiceDialog, actionDialog));
        } else {
            findButton.setVisibility(View.GONE);
            findButtonsLayout.setVisibility(View.GONE);
        }
        choiceDialog.findViewById(R.id.cancelTV).setOnClickListener(new CloseDialogListener(choiceDialog));
        return choiceDialog;
    }

    public static Dialog createConfirmDialog(Activity activity) {
        Dialog confirmDialog = createDialog(activity, R.layout.confirm_dialog);
        ViewUtils.setupView(confirmDialog.findViewById(R.id.linearLayoutMainDialog));
        ViewUtils.setupView(confirmDialog.findViewById(R.id.rootView));
        // The listener reads the answerET view from this dialog to hide the keyboard, so the
        // confirm_dialog layout must contain that id.
        confirmDialog.findViewById(R.id.cancelTV)
                .setOnClickListener(new HideKeyboardDismissListener(activity, confirmDialog));
        return confirmDialog;
    }
}
