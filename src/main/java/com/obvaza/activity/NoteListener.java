/*
 * Checks note text with isValidNote and stores it on the car when it differs from the value given
 * at construction. Invalid text leads to a refresh, and nothing is written.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.InputValidator;

class NoteListener implements MessageCallback {

    final MyCarDetailActivity activity;
    final String original;

    NoteListener(MyCarDetailActivity myCarDetailActivity, String value) {
        activity = myCarDetailActivity;
        original = value;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int code, String value) {
        if (!InputValidator.isValidNote(value)) {
            activity.onRefresh();
            return;
        }
        // An unchanged note skips the save call entirely.
        if (!original.equals(value)) {
            ContentValues values = new ContentValues();
            values.put("CCT_Car_note", value);
            activity.saveCarValues(values, true);
        }
    }
}
