/*
 * Confirms the subtype choice dialog on RepairEditActivity. For the title-row tag, it sends the
 * selected item of the activity's optionList as CHT_subtype through sendSyncRequest. It then hides
 * the soft keyboard when inputField exists and dismisses the dialog. It uses the same closing
 * steps as EditConfirmClickListener, with no validation of the chosen value.
 */
package com.obvaza.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;

class SubtypeConfirmClickListener implements View.OnClickListener {
    final RepairEditActivity activity;
    final Dialog dialog;

    SubtypeConfirmClickListener(RepairEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ContentValues values = new ContentValues();

        switch ((Integer) v.getTag()) {
            case R.id.row_title:
                // The cast requires optionList's adapter to be a SingleChoiceAdapter. The selected
                // item is sent exactly as the adapter returns it.
                values.put("CHT_subtype", ((SingleChoiceAdapter) activity.optionList.getAdapter()).getSelectedItem());
                break;

            default:
                // Any tag other than the title row returns and leaves the dialog open.
                return;
        }

        if (values.size() > 0) {
            activity.sendSyncRequest(values);
        }
        // The keyboard is hidden through inputField's window token only when that field exists.
        // The dialog is dismissed either way.
        if (activity.inputField != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dialog.dismiss();
    }
}
