/*
 * Shows the not-supported message for the trouble code request through the activity, unless the
 * activity is already finishing.
 */
package com.obvaza.activity;

class TroubleCodeNotSupportedTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    TroubleCodeNotSupportedTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Not supported [Trouble code]");
        }
    }
}
