/*
 * Runs after the user confirms clearing the codes. If the polling task is ready, it submits a
 * RESET_TROUBLE_CODES command paced by the selected car's OBD command interval;
 * ObdCommandResultListener handles that command by emptying and reloading the list. Otherwise
 * statusText blinks and a not-started toast appears.
 */
package com.obvaza.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.obd.ObdCommandFactory;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.util.ToastUtils;

class ObdResetConfirmCallback implements StartStopCallback {

    private final ObdResetConfirmClickListener owner;

    ObdResetConfirmCallback(ObdResetConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {
        if (ObdPollingManager.getInstance().isTaskReady()) {
            // The interval is read from CarManager's selected car, so a car must be selected at
            // this point.
            ObdPollingManager.getInstance().submitRequest(
                    ObdCommandFactory.createCommand(ObdCommand.RESET_TROUBLE_CODES),
                    CarManager.getInstance().getSelectedCar().getObdCmdInterval());
        } else {
            Animation blinkAnimation = AnimationUtils.loadAnimation(owner.activity, R.anim.blink);
            owner.activity.statusText.startAnimation(blinkAnimation);

            ToastUtils.showLongWithDefaultIcon(owner.activity.getString(R.string.not_started));
        }
    }
}
