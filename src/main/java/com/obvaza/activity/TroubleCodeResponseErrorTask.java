/*
 * Shows the response-error message for the trouble code request through the activity, unless the
 * activity is already finishing.
 */
package com.obvaza.activity;

class TroubleCodeResponseErrorTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    TroubleCodeResponseErrorTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Response error [Trouble code]");
        }
    }
}
