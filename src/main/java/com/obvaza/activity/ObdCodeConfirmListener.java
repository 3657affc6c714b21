/*
 * Runs after the user confirms adding an OBD2 code to a car. It writes a cost note for that car,
 * titled with the code and carrying the code's description title as its body. The note is stamped
 * with the current date and time from the search activity's date helper. A sound and a short toast
 * then confirm the addition.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.model.Car;
import com.obvaza.model.CostNote;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;

class ObdCodeConfirmListener implements StartStopCallback {
    
    /**
     * The outer listener gives access to the search activity, whose date helper and strings are
     * used here.
     */
    final ObdCodeItemClickListener outer;
    final Car car;
    final String code;
    final String title;
    
    ObdCodeConfirmListener(ObdCodeItemClickListener outer, Car car, String code, String title) {
        this.outer = outer;
        this.car = car;
        this.code = code;
        this.title = title;
    }
    
    /**
     * Nothing happens before confirmation; all the work is in onEnd.
     */
    @Override
    public void onBegin() {}

    @Override
    public void onEnd() {
        // insert to note
        CostNote note = new CostNote();
        note.setCctId(this.car.getCarId());
        note.setVehicleName(this.car.getCarName());
        note.setDate(this.outer.activity.dateHelper.formatCurrentDate());
        note.setTime(this.outer.activity.dateHelper.formatCurrentTime());
        // For example, code P0300 gives the title "OBD2 code: P0300".
        String titleString = "OBD2 code: " + this.code;
        note.setTitle(titleString);
        note.setBody(this.title);
        note.save();
        
        SoundPlayer.getInstance().playFirstSound();
        ToastUtils.showShortWithIcon(this.outer.activity.getString(R.string.obd_code_added), R.drawable.ic_cp_toast_warning);
    }
}
