/*
 * Copies the location text picked in the selector dialog into the form's typeEdit field. Only the
 * key is used, not the position.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class SelectorResultCallback implements NameCountCallback {
    final SelectorClickListener parent;

    SelectorResultCallback(SelectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNameCount(String key, int position) {
        parent.activity.typeEdit.setText(key);
    }
}
