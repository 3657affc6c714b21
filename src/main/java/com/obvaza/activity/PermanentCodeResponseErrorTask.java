/*
 * Shows the response-error message for the permanent trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PermanentCodeResponseErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PermanentCodeResponseErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Response error [Permanent trouble code]");
        }
    }
}
