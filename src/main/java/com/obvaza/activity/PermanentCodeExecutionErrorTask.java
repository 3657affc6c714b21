/*
 * Shows the execution-error message for the permanent trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PermanentCodeExecutionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PermanentCodeExecutionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Execution error [Permanent trouble code]");
        }
    }
}
