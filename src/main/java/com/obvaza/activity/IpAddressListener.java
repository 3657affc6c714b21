/*
 * Stores the IP address text on the car whenever it differs from the value given at construction.
 * No validation is applied, and saveCarValues receives false.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;

class IpAddressListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    IpAddressListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }


    @Override
    public void onClear() {
    }


    @Override
    public void onMessage(int code, String text) {
        // There is no emptiness check, so an empty string that differs from the original is saved.
        if (!original.equals(text)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_ip_address", text);
            activity.saveCarValues(values, false);
        }
    }
}
