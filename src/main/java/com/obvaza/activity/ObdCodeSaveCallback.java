/*
 * Runs when the save confirmation ends: it stores the chosen trouble code as a CostNote for the
 * given car, then plays a sound and shows a saved toast. onBegin does nothing.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.Car;
import com.obvaza.model.CostNote;
import com.obvaza.model.TroubleCode;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;

/**
 * Listener method for the save-ok button.
 *
 */
class ObdCodeSaveCallback implements StartStopCallback {
    private final ObdCodeItemClickListener2 owner;
    private final Car car;
    private final TroubleCode code;

    ObdCodeSaveCallback(ObdCodeItemClickListener2 owner, Car car, TroubleCode code) {
        this.owner = owner;
        this.car = car;
        this.code = code;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onEnd() {
        CostNote costNote = new CostNote();
        costNote.setCctId(car.getCarId());
        costNote.setVehicleName(car.getCarName());
        // Date and time come from DateHelper when the user confirms, not when the code was read.
        costNote.setDate(DateHelper.getInstance().formatCurrentDate());
        costNote.setTime(DateHelper.getInstance().formatCurrentTime());
        // The title is the fixed prefix plus the code, so code P0420 gives "OBD2 code: P0420"; the
        // code's description becomes the body.
        costNote.setTitle("OBD2 code: " + code.getCode());
        costNote.setBody(code.getDescription());
        costNote.save();

        SoundPlayer.getInstance().playFirstSound();

        ToastUtils.showShortWithIcon(owner.activity.getString(R.string.obvaza_saved), R.drawable.ic_toast_notic_green);
    }
}
