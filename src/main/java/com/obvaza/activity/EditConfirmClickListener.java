/*
 * Confirms a single-field edit dialog on RepairEditActivity. The clicked view's tag selects which
 * history column to change, and the text in the activity's shared inputField is validated for that
 * column. A valid value is put into a ContentValues and passed to sendSyncRequest. Any invalid
 * value shows a message and returns, leaving the dialog open for another try. After a change is
 * sent, the soft keyboard is hidden and the dialog dismissed.
 */
package com.obvaza.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;
import com.obvaza.model.DateRange;

class EditConfirmClickListener implements View.OnClickListener {
    final RepairEditActivity activity;
    /**
     * The edit dialog this listener closes. It is dismissed only after a value has been accepted.
     */
    final Dialog dialog;

    EditConfirmClickListener(RepairEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ContentValues values = new ContentValues();

        switch ((Integer) v.getTag()) {
            // This tag edits the odometer reading.
            case R.id.row_parts:
                String miles = activity.inputField.getText().toString();
                if (!InputValidator.isValidMoney(miles)) {
                    activity.showMessage(activity.getString(R.string.error_bad_miles));
                    return;

                } else {
                    // Digits are normalized before parsing, and the result is converted with the
                    // user's unit preference. Both stored columns therefore hold the converted
                    // number.
                    double mileage = activity.unitPreferences.toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(miles)));
                    // When odometer/date validation is on, the mileage must fit the range found
                    // around this history's date. Otherwise a dialog describes the allowed range
                    // and nothing is sent.
                    if (activity.appPreferences.isOdometerDateValidation()) {
                        DateRange range = InputValidator.findAdjacentPrices(activity.getUnitSetting(), mileage, activity.history.getDate());
                        if (!range.isInclusive()) {
                            MessageDialog dlg = MessageDialog.newInstance(activity.getString(R.string.error_bad_date_range), range.describe());
                            dlg.showDialog(activity);
                            return;
                        }
                    }

                    values.put("CHT_miles", mileage);
                    // CHT_miles and CHT_miles_real receive the same converted value.
                    values.put("CHT_miles_real", mileage);
                }
                break;

            case R.id.row_date:
                String dollars = activity.inputField.getText().toString();
                if (!InputValidator.isValidLongValue(dollars, false)) {
                    activity.showMessage(activity.getString(R.string.error_global_bad_cost));
                    return;

                } else {
                    // Stored as the normalized string, not parsed into a number here.
                    values.put("CHT_cost", DigitNormalizer.normalize(dollars));
                }
                break;

            case R.id.row_title:
                String subType = activity.inputField.getText().toString().trim();
                // The trimmed subtype must not be empty. Blank input shows a message and keeps the
                // dialog open.
                if (StringUtils.isEmpty(subType)) {
                    activity.showMessage(activity.getString(R.string.error_general_empty_item));
                    return;

                } else {
                    values.put("CHT_subtype", subType);
                }
                break;

            case R.id.row_labor:
                String note = activity.inputField.getText().toString().trim();
                if (!InputValidator.isValidNote(note)) {
                    activity.showMessage(activity.getString(R.string.error_big_note));
                    return;

                } else {
                    // Only a note that passes isValidNote reaches here; the message shown
                    // otherwise is the big-note error.
                    values.put("CHT_note", note);
                }
                break;

            default:
                return;
        }

        if (values.size() > 0) {
            // The change is sent before the keyboard is hidden and the dialog dismissed.
            activity.sendSyncRequest(values);
        }
        // The keyboard is hidden through inputField's window token, a step skipped when inputField
        // is null.
        if (activity.inputField != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dialog.dismiss();
    }
}
