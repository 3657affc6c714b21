/*
 * Shows the initialization-error message for the permanent trouble code request through the
 * activity, unless the activity is already finishing.
 */
package com.obvaza.activity;

class PermanentCodeInitErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PermanentCodeInitErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Initialization error [Permanent trouble code]");
        }
    }
}
