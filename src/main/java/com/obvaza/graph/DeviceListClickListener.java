/*
 * Opens a notice dialog that lists the supported PID names the polling manager reports for the
 * currently selected car.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.obd.ObdPollingManager;

import java.util.ArrayList;

class DeviceListClickListener implements View.OnClickListener {
    final BluetoothObdCard card;

    DeviceListClickListener(BluetoothObdCard outer) {
        this.card = outer;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> pids=ObdPollingManager.getInstance().getSupportedPidNames(CarManager.getInstance().getSelectedCarId());
        // An empty list gets a fixed no-supported-command message instead of an empty dialog.
        if (pids.size()<1){
            MessageDialog.newInstance(card.getString(R.string.notice), card.getString(R.string.obd_no_supported_command)).showDialog(card.getActivity());
        }else{
            MessageDialog.newInstance(card.getString(R.string.notice), pids).showDialog(card.getActivity());
        }

    }
}
