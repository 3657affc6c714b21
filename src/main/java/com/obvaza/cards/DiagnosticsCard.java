/*
 * Card definition that shows an EngineTempCard view for cars that have OBD enabled and that the
 * car manager reports as an unlisted make; it is on by default.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.EngineTempCard;
import com.obvaza.model.Car;

final class DiagnosticsCard extends CardDefinition {

    DiagnosticsCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleDiagnostics);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryDiagnostics);
    }

    @Override
    boolean isVisible(Car car) {
        // Short-circuit evaluation means isUnlistedMake is consulted only for OBD-enabled cars.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Same test as isVisible, so this card enters both CardManager lists under identical
        // conditions, apart from the user's on/off preference in the ordered list.
        return car.isObdEnabled()
                && ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new EngineTempCard(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
