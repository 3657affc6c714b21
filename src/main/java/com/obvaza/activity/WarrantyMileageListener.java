/*
 * Checks the warranty mileage text with isValidMoney. When it differs from the original, it is
 * normalized, converted with toPreferredDistance for the current car and stored as the resulting
 * double.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;

class WarrantyMileageListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    WarrantyMileageListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        // Rejected text only refreshes the activity.
        if (!InputValidator.isValidMoney(value)) {
            activity.onRefresh();
            return;
        }
        // The change test compares raw text before normalization, so any textual difference leads
        // to a conversion and a save.
        if (!original.equals(value)) {
            String normalized = DigitNormalizer.normalize(value);
            double warrantyMileage = activity.unitPreferences.toPreferredDistance(
                    activity.carManager.getCarById(activity.carId), Double.parseDouble(normalized));
            ContentValues values = new ContentValues();
            values.put("CCT_Car_warranty_mileage", warrantyMileage);
            activity.saveCarValues(values, true);
        }
    }
}
