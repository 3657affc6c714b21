/*
 * Turns the value returned by the note input dialog into a CHT_sys_note update for
 * RepairEditActivity. The update is sent only when the text differs from the note captured when
 * the dialog opened.
 */
package com.obvaza.activity;

import android.content.ContentValues;

import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class NoteEntryCallback implements MessageCallback {
    final NoteEditClickListener parent;

    NoteEntryCallback(NoteEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onMessage(int requestCode, String message) {
        // An answer equal to the captured note sends nothing.
        if (!message.equals(parent.currentNote)) {
            ContentValues values = new ContentValues();

            // Empty input, or a value that parses to zero, clears the system note. For example,
            // "0" or "0.0" stores an empty string. An empty message never reaches the parse.
            if (StringUtils.isEmpty(message) || Double.parseDouble(DigitNormalizer.normalize(message)) == 0) {
                values.put("CHT_sys_note", "");
            } else {
                // Otherwise the typed text is wrapped in a one-entry map keyed by the component's
                // key and stored as JSON.
                Map<String, String> extras = new HashMap<String, String>();
                extras.put(parent.activity.componentInfo.getKey(), message);
                values.put("CHT_sys_note", parent.activity.componentRepo.toJson(extras));
            }

            parent.activity.sendSyncRequest(values);
        }
    }
}
