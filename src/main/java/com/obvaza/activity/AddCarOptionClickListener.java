/*
 * Handles the confirm click of the add-car picker dialog. The clicked view's Integer tag picks
 * which car field is being edited. The text in the activity's shared auto-complete field, or the
 * picker list's selected item, is checked by the matching InputValidator rule and copied into that
 * field's display view on AddCarActivity. A rejected value shows an error dialog and returns
 * before the dismiss, so the picker stays open for correction. The listener keeps no state of its
 * own and reads and writes the activity's fields directly, so those fields must be set before any
 * click arrives.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.util.InputValidator;

class AddCarOptionClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. Every case goes through it to reach the input field, the target
     * views and pickerDialog.
     */
    final AddCarActivity activity;

    AddCarOptionClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed from Integer. A view with a null tag or a non-Integer tag throws here
        // and never reaches the default case.
        switch ((Integer) v.getTag()) {
            case R.id.vCarname:
                // Trimmed before validation, so surrounding spaces neither fail the check nor get
                // stored. For example, "  Civic " becomes "Civic".
                String name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidName(name)) {
                    activity.nameView.setText(name);
                    // The maker, model and year data are refreshed only after a name passes. A
                    // rejected name leaves them as they were.
                    activity.loadMakersIfEmpty();
                    activity.loadModelsIfNeeded();
                    activity.loadYears();
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_name));
                    // Returning here skips the dismiss at the end. The picker stays open with the
                    // rejected text still in the field.
                    return;
                }
                break;

            case R.id.vMaker:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidLabel(name)) {
                    activity.makerView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_maker));
                    return;
                }
                break;

            case R.id.vModel:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidTitle(name)) {
                    activity.modelView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_model));
                    return;
                }
                break;

            case R.id.vYear:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidYear(name)) {
                    activity.yearView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_year));
                    return;
                }
                break;

            case R.id.vMileage:
                name = activity.autoCompleteField.getText().toString().trim();
                // Mileage reuses the isValidMoney check. The accepted text is stored exactly as
                // typed, with no unit conversion here.
                if (InputValidator.isValidMoney(name)) {
                    activity.mileageView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_miles));
                    return;
                }
                break;

            case R.id.vVin:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidLongText(name)) {
                    activity.vinView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_vin));
                    return;
                }
                break;

            case R.id.vTransmission:
                // Transmission and gas type come from the picker list's selected item rather than
                // the typed text. They have no validation and no early return, and the cast
                // requires the list's adapter to be a SingleChoiceAdapter.
                activity.transmissionView.setText(((SingleChoiceAdapter) activity.pickerList.getAdapter()).getSelectedItem());
                break;

            case R.id.vGasType:
                activity.gasTypeView.setText(((SingleChoiceAdapter) activity.pickerList.getAdapter()).getSelectedItem());
                break;

            case R.id.vMpgCity:
                name = activity.autoCompleteField.getText().toString().trim();
                // City and highway figures share the same bound check and the same error message.
                if (InputValidator.isPositiveUpTo9999(name)) {
                    activity.mpgCityView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_gas));
                    return;
                }
                break;

            case R.id.vMpgHigh:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isPositiveUpTo9999(name)) {
                    activity.mpgHighView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_gas));
                    return;
                }
                break;

            case R.id.vGasTank:
                name = activity.autoCompleteField.getText().toString().trim();
                if (InputValidator.isValidQuantity(name)) {
                    activity.gasTankView.setText(name);
                } else {
                    ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_bad_tank));
                    return;
                }
                break;

            // An unrecognised tag returns without dismissing, leaving the dialog open and every
            // view unchanged.
            default:
                return;
        }

        // Reached only after an accepted value or a list selection has been written to its view.
        activity.pickerDialog.dismiss();
    }
}
