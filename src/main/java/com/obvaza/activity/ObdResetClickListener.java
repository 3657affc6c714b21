/*
 * Refresh button handler with three outcomes. When the polling task is ready and no load is
 * running, the list is emptied and codes are requested. While a load runs, a progress toast is
 * shown. When polling is not ready, statusText blinks and a not-started toast appears.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.util.ToastUtils;

/**
 * Clears the list and requests the trouble codes again.
 */
class ObdResetClickListener implements View.OnClickListener {
    private final ObdTroubleCodeActivity activity;

    ObdResetClickListener(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ObdPollingManager.getInstance().isTaskReady()) {
            // The loading flag keeps a second request from starting while one is already in
            // flight.
            if (!activity.loading) {
                //Reset states, update UI state
                activity.codeAdapter.setItems(null);
                activity.codeAdapter.notifyDataSetChanged();
                activity.requestCodes();

            } else {
                ToastUtils.showLongWithDefaultIcon(activity.getString(R.string.progress_message));
            }
        } else {
            Animation blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
            activity.statusText.startAnimation(blinkAnimation);

            ToastUtils.showLongWithDefaultIcon(activity.getString(R.string.not_started));
        }
    }
}
