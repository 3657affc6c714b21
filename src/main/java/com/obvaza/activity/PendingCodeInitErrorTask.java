/*
 * Shows the initialization-error message for the pending trouble code request through the
 * activity, unless the activity is already finishing.
 */
package com.obvaza.activity;

class PendingCodeInitErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PendingCodeInitErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Initialization error [Pending trouble code]");
        }
    }
}
