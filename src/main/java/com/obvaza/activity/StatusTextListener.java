/*
 * Selector callback that puts the chosen name into notesField of the activity held by
 * CreateSporadicServiceSingleSelectClickListener. The count argument is not used.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class StatusTextListener implements NameCountCallback {
    final CreateSporadicServiceSingleSelectClickListener listener;
    StatusTextListener(CreateSporadicServiceSingleSelectClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onNameCount(String name, int count) {
        listener.activity.notesField.setText(name);
    }
}
