/*
 * Shows the connection-error message for the pending trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PendingCodeConnectionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PendingCodeConnectionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Connection error [Pending trouble code]");
        }
    }
}
