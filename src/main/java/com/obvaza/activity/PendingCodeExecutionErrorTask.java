/*
 * Shows the execution-error message for the pending trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PendingCodeExecutionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PendingCodeExecutionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Execution error [Pending trouble code]");
        }
    }
}
