/*
 * Shows the connection-error message for the permanent trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PermanentCodeConnectionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PermanentCodeConnectionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Connection error [Permanent trouble code]");
        }
    }
}
