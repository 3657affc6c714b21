/*
 * Defines a card that builds a ReminderView and is on by default. It shows once the make test
 * passes and the car has either fuel or repair history, and its toggle follows the make test
 * alone.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.ReminderView;
import com.obvaza.model.Car;

final class ReminderItem extends CardDefinition {
    ReminderItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.reminder_list_title);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.reminder_description);
    }

    @Override
    boolean isVisible(Car car) {
        // The make test gates everything: when it fails, no record counts are queried and the
        // method returns false.
        boolean canAdd = ServiceLocator.getCarManager().isUnlistedMake(car);
        if (canAdd) {
            // Either kind of history is enough. For example, zero fill-ups and one repair still
            // give true. The repair count is queried only when the fuel count is zero, because ||
            // stops at the first true.
            boolean isReady = (ServiceLocator.getFuelManager().getFuelCount(car.getCarId()) > 0
                    || ServiceLocator.getRepairHistoryManager().countByCarId(car.getCarId()) > 0);
            if (isReady) {
                return true;
            }
        }
        // Reached when the make test fails, or when both counts are zero.
        return false;
    }

    @Override
    boolean isEnabledFor(Car car) {
        // The toggle uses only the make test, with no history needed.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    public BaseCard createView(Context context) {
        return new ReminderView(context);
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
