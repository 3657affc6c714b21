/*
 * Shows the not-supported message for the permanent trouble code request through the activity,
 * unless the activity is already finishing.
 */
package com.obvaza.activity;

class PermanentCodeNotSupportedTask implements Runnable {
    final ObdTroubleCodeActivity activity;

    PermanentCodeNotSupportedTask(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            // Notify on UI
            activity.showMessage("Not supported [Permanent trouble code]");
        }
    }
}
