package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.CarManager;
import com.obvaza.obd.ObdPollingManager;

/**
 * Listens to requests placed on ObdTroubleCodeActivity
 */
class ObdTroubleCodeRequestClickListener implements View.OnClickListener {
    final ObdTroubleCodeActivity activity;

    ObdTroubleCodeRequestClickListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Polling starts for the selected car only when no polling task is running, so repeated taps
     * never start a second one.
     */
    @Override
    public void onClick(View view) {
        if (!ObdPollingManager.getInstance().isTaskRunning()) {
            // Resume OBD polling when request is made by user
            ObdPollingManager.getInstance().startPolling(CarManager.getInstance().getSelectedCar());
        }
    }
}
