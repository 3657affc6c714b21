package com.obvaza.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.obvaza.activity.BaseActivity;
import com.obvaza.application.ServiceLocator;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.ServiceLauncher;

import java.util.ArrayList;

class ResetServiceListConfirmListener implements View.OnClickListener {

    final ResetServiceListDialogFragment fragment;

    ResetServiceListConfirmListener(ResetServiceListDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // (1) Delete list
        fragment.getActivity().getContentResolver().delete(RepairListTable.getContentUri("com.obvaza"), null, null);

        // (2) Set reset flag and remove the stored version
        SharedPreferences preferences = ((BaseActivity)fragment.getActivity()).getPreferences();
        // The preferences come from a BaseActivity cast, so any other host activity throws
        // ClassCastException.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("PrefRepairListVersion").putBoolean("PrefRepairListResetRequired", true).apply();

        // (3) Dispatch an action for every car
        ArrayList<Long> carIds = ServiceLocator.getCarManager().getCarIds();
        // One bundle is reused, with ExtraId overwritten for each car. An empty car list
        // dispatches nothing.
        Bundle params = new Bundle();
        for (long carId: carIds){
            params.putLong("ExtraId", carId);
            ServiceLauncher.getInstance(fragment.getActivity()).dispatchAction(null, "ASLIRLI", 0, params);
        }

        // (4) close the dialog
        fragment.dismiss();
    }
}
