/*
 * Closes the add-car screen when a start/stop callback reports its end. The begin notification is
 * ignored.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;

class AddCarCloseListener implements StartStopCallback {

    final AddCarActivity activity;

    AddCarCloseListener(AddCarActivity addCarActivity) {
        activity = addCarActivity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        activity.finish();
    }
}
