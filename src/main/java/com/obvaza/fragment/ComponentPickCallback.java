/*
 * Receives the text entered in the add-service dialog and passes it to addRepairItem. The message
 * code is ignored and onClear does nothing.
 */
package com.obvaza.fragment;

import com.obvaza.callback.MessageCallback;

class ComponentPickCallback implements MessageCallback {
    final RepairListFragment fragment;

    ComponentPickCallback(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onMessage(int what, String message) {
        fragment.addRepairItem(message);
    }

    @Override
    public void onClear() {
    }
}
