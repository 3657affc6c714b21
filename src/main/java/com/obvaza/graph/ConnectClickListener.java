/*
 * Starts an OBD session when the connect view is tapped, after three checks in this order: network
 * available, adapter connected, session not already started. The first check that fails shows its
 * toast and returns, so at most one message appears and startSession is skipped.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.ToastUtils;

class ConnectClickListener implements View.OnClickListener {
    final BluetoothObdCard card;

    ConnectClickListener(BluetoothObdCard self) {
        this.card = self;
    }

    @Override
    public void onClick(View view) {
        if(!NetworkUtils.isNetworkAvailable(ObvaZaApplication.getInstance())){
            ToastUtils.showResourceMessage(R.string.bluetooth_no_network);
            return;
        }
        if(!ObdPollingManager.getInstance().isConnected()){
            ToastUtils.showResourceMessage(R.string.bluetooth_not_paired);
            return;
        }
        if(ObdPollingManager.getInstance().isStarted()){
            ToastUtils.showResourceMessage(R.string.obd_running);
            return;
        }
        ObdPollingManager.getInstance().startSession();
    }
}
