/*
 * Saves the value edited in GasDetailActivity's edit dialog to the fuel entry. The clicked view's
 * Integer tag names the field row being edited. The matching case reads inputText or the
 * choiceList adapter, validates it, and puts one or two columns into a ContentValues. If every
 * check passes, saveValues writes them, the soft keyboard is hidden and the dialog is dismissed; a
 * failure shows a toast and leaves the dialog open for correction.
 */
package com.obvaza.activity;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.DateRange;
import com.obvaza.util.InputValidator;
import com.obvaza.util.ToastUtils;

class GasDetailSaveClickListener implements View.OnClickListener {
	
	final GasDetailActivity activity;
	GasDetailSaveClickListener(GasDetailActivity activity) {
		this.activity = activity;
	}


    @Override
    public void onClick(View v) {
        // canDismiss starts true, and each rejecting branch clears it before breaking out of the
        // switch, which skips the save and keeps the dialog up.
        boolean canDismiss = true;
        ContentValues values = new ContentValues();

        try {
            // The tag must be an Integer holding one of the layout ids below; a missing or
            // non-Integer tag throws and lands in the catch.
            int id = (Integer) v.getTag();
            switch (id) {
                case R.id.fuelAmountLayout:
                    // Commas are turned into dots so a decimal comma still parses; for example,
                    // 12,5 becomes 12.5.
                    String inputTextString = activity.inputText.getText().toString()
                            .replace(",", ".").trim();
                    if (inputTextString.length() == 0) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624316));
                        canDismiss = false;
                        break;
                    }

                    if (!InputValidator.isValidLongValue(inputTextString, true)) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624498));
                        canDismiss = false;
                        break;
                    }
                    // After the fuelAmountLayout checks pass, the number is stored unchanged as
                    // Gas_price.
                    values.put("Gas_price",
                            Double.parseDouble(inputTextString));
                    break;

                case R.id.odometerLayout:
                    inputTextString = activity.inputText.getText().toString()
                            .replace(",", ".").trim();
                    if (inputTextString.length() == 0) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624325));
                        canDismiss = false;
                        break;
                    }

                    if (!InputValidator.isValidLongValue(inputTextString, true)) {
                        ToastUtils
                                .showLongWithDefaultIcon(activity.getString(2131624518));
                        canDismiss = false;
                        break;
                    }

                    // The odometerLayout row stores its input as Gas_unit_price after
                    // toDisplayVolumeFromLiters converts it.
                    double unitPrice = activity.unitPreferences.toDisplayVolumeFromLiters(Double
                            .parseDouble(inputTextString));
                    values.put("Gas_unit_price", unitPrice);
                    break;
                case R.id.distanceLayout:
                    // This row trims the input but keeps commas, and validates with isValidMoney
                    // instead of isValidLongValue.
                    inputTextString = activity.inputText.getText().toString().trim();
                    if (inputTextString.length() == 0) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624320));
                        canDismiss = false;
                        break;
                    }

                    if (!InputValidator.isValidMoney(inputTextString)) {
                        ToastUtils
                                .showLongWithDefaultIcon(activity.getString(2131624506));
                        canDismiss = false;
                        break;
                    }

                    double newVal = Double.parseDouble(inputTextString);

                    // When odometer/date validation is enabled, the converted distance is checked
                    // against the entry's date and time. An out-of-range value shows the range
                    // description and keeps the dialog open.
                    if (activity.appPreferences.isOdometerDateValidation()) {
                        DateRange trip = InputValidator.validateFuelRange(activity.getUnitSetting(),
                                activity.unitPreferences.toPreferredDistance(newVal), activity.fuel.getDate(), activity.fuel.getTime());

                        if (!trip.isInclusive()) {
                            MessageDialog.newInstance(activity.getString(2131624507),
                                    trip.describe()).showDialog(activity);
                            canDismiss = false;
                            break;
                        }
                    }

                    // Gas_mileage and Gas_mileage_real both get the converted distance; the second
                    // parses the trimmed text again.
                    values.put("Gas_mileage",
                            activity.unitPreferences.toPreferredDistance(newVal));
                    values.put("Gas_mileage_real", activity.unitPreferences.toPreferredDistance(
                            Double.parseDouble(activity.inputText.getText()
                                    .toString().trim())));
                    break;

                case R.id.totalLayout:
                    inputTextString = activity.inputText.getText().toString()
                            .replace(",", ".").trim();
                    if (inputTextString.length() == 0) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624317));
                        canDismiss = false;
                        break;
                    } else if (!InputValidator.isValidDoubleValue(inputTextString,
                            true)) {
                        ToastUtils.showLongWithDefaultIcon(activity.getString(2131624502));

                        canDismiss = false;
                        break;
                    }

                    // The entered volume is converted with toDisplayVolume, then the fuel log
                    // input method decides which derived column changes.
                    double liters = activity.unitPreferences.toDisplayVolume(Double.parseDouble(inputTextString));

                    switch (activity.appPreferences.getFuelLogInputMethod()) {
                        case 1:
                            // Method 1 keeps the unit price and recomputes the total: 40 units at
                            // 1.5 give 60.
                            double newPrice = liters * activity.fuel.getPricePerUnit();
                            values.put("Gas_price", newPrice);
                            break;

                        case 2:
                            // Method 2 keeps the total and recomputes the unit price: 60 over 40
                            // units gives 1.5.
                            double newPricePerUnit = activity.fuel.getTotalPrice() / liters;
                            values.put("Gas_unit_price", newPricePerUnit);
                            break;

                        // Method 0 only shows a message dialog and adds no column; canDismiss
                        // stays true.
                        case 0:
                            MessageDialog.newInstance(activity.getString(2131624329),
                                    activity.getString(2131625198)).showDialog(activity);
                            break;
                    }
                    break;

                case R.id.notesLayout:
                    values.put("Gas_note", activity.inputText.getText()
                            .toString().trim());
                    break;

                case R.id.mileageLayout:
                    // The choice rows read from the SingleChoiceAdapter on choiceList.
                    // mileageLayout and unitPriceLayout store the selected item as Gas_station and
                    // Gas_type, and stationLayout stores the selected index as Gas_fill_status.
                    SingleChoiceAdapter adapterGasStation = (SingleChoiceAdapter) activity.choiceList
                            .getAdapter();
                    values.put("Gas_station",
                            adapterGasStation.getSelectedItem());
                    break;
                case R.id.stationLayout:
                    SingleChoiceAdapter adapterStatus = (SingleChoiceAdapter) activity.choiceList
                            .getAdapter();
                    values.put("Gas_fill_status",
                            adapterStatus.getSelectedIndex());
                    break;
                case R.id.unitPriceLayout:
                    SingleChoiceAdapter adapterGasType = (SingleChoiceAdapter) activity.choiceList
                            .getAdapter();
                    values.put("Gas_type",
                            adapterGasType.getSelectedItem());
                    break;
                default:
                    // An unknown tag saves nothing and keeps the dialog open.
                    canDismiss = false;
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure or a failed adapter cast, shows a generic
            // error toast and returns before anything is saved.
            ToastUtils.showLongWithDefaultIcon(activity.getString(2131624504));
            canDismiss = false;
            return;
        }

        if (canDismiss) {
            activity.saveValues(values);

            // The keyboard is hidden before dismissing, using the input field's window token,
            // whenever that field exists.
            if (activity.inputText != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.inputText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            activity.dialog.dismiss();
        }
    }
}
