/*
 * Shows the connection-error message for the trouble code request through the activity, unless the
 * activity is already finishing.
 */
package com.obvaza.activity;

class TroubleCodeConnectionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    TroubleCodeConnectionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Connection error [Trouble code]");
        }
    }
}
