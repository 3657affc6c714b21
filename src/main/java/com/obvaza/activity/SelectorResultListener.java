/*
 * Selector callback that writes the chosen name into the expense activity's titleField, reached
 * through the click listener that opened the dialog. The count is ignored.
 */
package com.obvaza.activity;

import com.obvaza.callback.NameCountCallback;

class SelectorResultListener implements NameCountCallback {
    final ExpenseSelectorClickListener listener;
    SelectorResultListener(ExpenseSelectorClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onNameCount(String name, int count) {
        listener.activity.titleField.setText(name);
    }
}
