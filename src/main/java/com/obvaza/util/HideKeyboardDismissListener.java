/*
 * Closes a dialog after first hiding the soft keyboard and clearing focus from whichever view in
 * the dialog currently holds it.
 */
package com.obvaza.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvaza.R;

final class HideKeyboardDismissListener implements View.OnClickListener {

    final Activity activity;
    final Dialog dialog;

    HideKeyboardDismissListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the dialog's answerET view, so the dialog's layout must
        // contain that id or this call throws.
        imm.hideSoftInputFromWindow(dialog.findViewById(R.id.answerET).getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        View current = dialog.getCurrentFocus();
        if (current != null) {
            current.clearFocus();
        }
        dialog.dismiss();
        // This is only a request to the runtime to collect garbage, and it may be ignored.
        System.gc();
    }
}
