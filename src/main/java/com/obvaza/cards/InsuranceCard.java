package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.RepairReminderCard;
import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;

final class InsuranceCard extends CardDefinition {

    InsuranceCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.anchorTitleInsurance);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.anchorSummaryInsurance);
    }

    @Override
    boolean isVisible(Car car) {
        // Shown only when CarManager returns a non-empty auto reminder for the car. A null or
        // empty reminder hides the card.
        return !StringUtils.isEmpty(CarManager.getInstance().getAutoReminder(car));
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        // The registry keys this card by RepairReminderCard.TAG, the view created here.
        return new RepairReminderCard(context);
    }

    @Override
    boolean isDefaultOn() {
        // On by default.
        return true;
    }
}
