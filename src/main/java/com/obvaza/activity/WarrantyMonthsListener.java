/*
 * Parses the warranty months text as an int and saves it when it differs from the integer given at
 * construction. Text that does not parse refreshes the activity instead.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;

class WarrantyMonthsListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final int originalValue;

    WarrantyMonthsListener(MyCarDetailActivity myCarDetailActivity, int value) {
        activity = myCarDetailActivity;
        originalValue = value;
    }

    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String value) {
        int months = 0;

        try {
            // Any int text parses, including "0" or "-3". Empty or decimal text such as "1.5"
            // throws and takes the refresh path.
            months = Integer.parseInt(value);
        } catch (Exception e) {
            activity.onRefresh();
            return;
        }

        // Equal numbers skip the save, so "012" over an original of 12 writes nothing.
        if (originalValue != months) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_warranty_months", months);
            activity.saveCarValues(values, true);
        }
    }
}
