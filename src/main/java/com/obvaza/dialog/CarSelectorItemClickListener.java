/*
 * Handles a tap on a car row. It stores the row id as the app-wide selected car, marks that row in
 * the adapter, starts the "ASUM" action and closes the selector.
 */
package com.obvaza.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.obvaza.application.CarManager;
import com.obvaza.util.ServiceLauncher;

class CarSelectorItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final CarSelectorFragment owner;

    CarSelectorItemClickListener(CarSelectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarManager.getInstance().setSelectedCarId(id);
        // The adapter marks the same id as the selected row.
        owner.myCarAdapter.setSelectedId((int) id);
        // The new car is saved before the action starts and before the selector closes.
        ServiceLauncher.getInstance(owner.getActivity()).startAction("ASUM");
        owner.dismiss();
    }
}
