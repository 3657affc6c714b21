/*
 * On confirm, logs out in a fixed order: it closes the dialog, stops OBD polling, clears user data
 * through the host activity, reloads the current car, marks data as synced, cancels the sync
 * alarm, and finally finishes the host activity. The steps run one after another on the click, so
 * a failure in one skips the rest.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncManager;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.util.UserDataCleaner2;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutDialogFragment fragment;

    LogoutConfirmListener(LogoutDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
        ObdPollingManager.getInstance().stopPolling();
        UserDataCleaner2.clearData(fragment.getActivity());
        ServiceLocator.getCurrentCarManager().loadCar();
        ObvaZaApplication.getInstance().setDataSynced(true);
        SyncManager.getInstance().cancelAlarm();
        fragment.getActivity().finish();
    }
}
