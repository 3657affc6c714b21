/*
 * Card definition for the maintenance services card. Its title and summary come from string
 * resources, and it is offered only for owned cars. It can be enabled for any car, starts switched
 * on, and its view is a new ServiceStatusCard.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.ServiceStatusCard;
import com.obvaza.model.Car;

final class ServiceStatusItem extends CardDefinition {

    ServiceStatusItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.maint_services_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.maint_services_that_are_due);
    }

    @Override
    boolean isVisible(Car car) {
        // Shown only for owned cars, whose services are tracked.
        return car.isOwned();
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Returns true for every car, with no check on it.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new ServiceStatusCard(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
