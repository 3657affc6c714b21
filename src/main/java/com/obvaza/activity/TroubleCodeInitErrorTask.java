/*
 * Shows the initialization-error message for the trouble code request through the activity, unless
 * the activity is already finishing.
 */
package com.obvaza.activity;

class TroubleCodeInitErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    TroubleCodeInitErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Initialization error [Trouble code]");
        }
    }
}
