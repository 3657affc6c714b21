/*
 * Receives the transmission picked in the selector opened by TransmissionSelectorClickListener. It
 * stores the name, reaching the activity through that parent, when the name differs from the label
 * in transmissionText.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.NameCountCallback;

class TransmissionSelectedListener implements NameCountCallback {

    final TransmissionSelectorClickListener parent;


    TransmissionSelectedListener(TransmissionSelectorClickListener selector) {
        parent = selector;
    }

    @Override
    public void onNameCount(String name, int count) {
        if (!parent.activity.transmissionText.getText().toString().equals(name)) {
            ContentValues values = new ContentValues();
            values.put("CCT_trans", name);
            parent.activity.saveCarValues(values, true);
        }
    }
}
