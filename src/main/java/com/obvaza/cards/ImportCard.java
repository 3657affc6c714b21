package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.ImportView;
import com.obvaza.model.Car;

final class ImportCard extends CardDefinition {

    ImportCard(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        String ret = getApp().getString(R.string.anchorTitleImport);

        return ret;
    }

    @Override
    public String getSummary() {
        String ret = "";

        // The empty initial value is always replaced by the resource string.
        ret = getApp().getString(R.string.anchorSummaryImport);

        return ret;
    }

    @Override
    boolean isVisible(Car car) {
        // Shown only for fuel-tracked cars, even though enablement is unconditional.
        return ServiceLocator.getCarManager().isUnlistedMake(car);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Always enabled.
        return true;
    }

    @Override
    public BaseCard createView(Context context) {
        return new ImportView(context);
    }

    @Override
    boolean isDefaultOn() {
        // On by default.
        return true;
    }
}
