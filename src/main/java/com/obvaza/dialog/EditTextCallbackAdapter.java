package com.obvaza.dialog;

import com.obvaza.callback.MessageCallback;
import com.obvaza.callback.NameCountCallback;

/**
 * Forwards the text entered in the edit text dialog to the given callback, with index -1.
 */
class EditTextCallbackAdapter implements MessageCallback {

    final SpinnerEditTextDialogFragment owner;
    final NameCountCallback callback;

    EditTextCallbackAdapter(SpinnerEditTextDialogFragment owner, NameCountCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMessage(int code, String message) {
        // Typed text has no list position, so -1 is sent; the code is ignored and a null callback
        // drops the text.
        if (callback != null) {
            callback.onNameCount(message, -1);
        }
    }

    @Override
    public void onClear() {
        // Nothing to do
    }
}
