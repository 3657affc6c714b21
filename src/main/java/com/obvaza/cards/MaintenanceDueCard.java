package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.BluetoothObdCard;
import com.obvaza.model.Car;

final class MaintenanceDueCard extends CardDefinition {

    MaintenanceDueCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleMaintenance);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryMaintenance);
    }

    @Override
    boolean isVisible(Car car) {
        // Shown only for OBD-enabled cars whose fuel is tracked. The car must be non-null.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Unlike isVisible, this test does not require OBD.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new BluetoothObdCard(context);
    }

    @Override
    boolean isDefaultOn() {
        return false;
    }
}
