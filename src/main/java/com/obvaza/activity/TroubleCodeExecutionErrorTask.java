/*
 * Shows the execution-error message for the trouble code request through the activity, unless the
 * activity is already finishing.
 */
package com.obvaza.activity;

class TroubleCodeExecutionErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    TroubleCodeExecutionErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Execution error [Trouble code]");
        }
    }
}
