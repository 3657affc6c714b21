/*
 * Shows the not-supported message for the pending trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PendingCodeNotSupportedTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PendingCodeNotSupportedTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Not supported [Pending trouble code]");
        }
    }
}
