/*
 * Shows the response-error message for the pending trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PendingCodeResponseErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PendingCodeResponseErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Response error [Pending trouble code]");
        }
    }
}
