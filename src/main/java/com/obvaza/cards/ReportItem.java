/*
 * Defines a card that builds a FuelEconomyPanel and is on by default. Its summary is formatted
 * with the currently selected currency name, and its visibility combines the make test, average
 * gas mileage and ownership.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.FuelEconomyPanel;
import com.obvaza.model.Car;

final class ReportItem extends CardDefinition {
    ReportItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.fuel_estimate_title);
    }

    @Override
    public String getSummary() {
        // The currency name is read each time the summary is requested, so it follows later
        // currency changes.
        String sum = ServiceLocator.getCurrencyManager().getSelectedCurrencyName();
        // The "" + concatenation turns the name into a String even when it is null, so the format
        // argument is never a null reference.
        return getApp().getString(R.string.fuel_log_report_summary, "" + sum);
    }

    @Override
    boolean isVisible(Car car) {
        // The make test is evaluated once and reused as the fallback result below.
        boolean hasGas = ServiceLocator.getCarManager().isUnlistedMake(car);
        if (hasGas) {
            // Only a positive average brings ownership into play. For example, an average of 0
            // with the make test passing returns true whatever the ownership.
            if (ServiceLocator.getCarManager().getGasMileageStats(car).getAverage() > 0) {
                // Here the make test has passed and the average is above zero, so visibility now
                // depends only on ownership.
                return car.isOwned();
            }
        }
        // Reached when the make test fails, giving false, or when the average is zero or less,
        // giving true.
        return hasGas;
    }

    @Override
    boolean isEnabledFor(Car car) {
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new FuelEconomyPanel(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
