/*
 * Runs after delete is confirmed for one odometer entry: it marks the entry deleted in
 * OdometerRepository by its aux id, shows a notice toast, then reloads the list through the
 * activity's onRefresh.
 */
package com.obvaza.activity;

import com.obvaza.application.OdometerRepository;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.CheckIn;
import com.obvaza.util.ToastUtils;

/**
 * Listener method for the delete-ok button.
 *
 */
class OdometerDeleteCallback implements StartStopCallback {

    private final OdometerActivity activity;
    private final CheckIn entry;

    OdometerDeleteCallback(OdometerActivity activity, CheckIn entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {
        OdometerRepository.getInstance().markDeleted(entry.getAuxId());
        ToastUtils.showNotice();

        activity.onRefresh();
    }
}
