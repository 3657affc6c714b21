/*
 * Defines a card that builds a NativeAdFragment and is on by default. Its visibility depends on
 * the application's isLite flag, not on the car, and it never reports itself as enabled.
 */
package com.obvaza.cards;

import android.content.Context;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.graph.BaseCard;
import com.obvaza.graph.NativeAdFragment;
import com.obvaza.model.Car;

final class ImportItem extends CardDefinition {


    ImportItem(String key) {
        super(key);
    }

    @Override
    public String getTitle() {
        return getApp().getString(R.string.card_title_import);
    }

    @Override
    public String getSummary() {
        return getApp().getString(R.string.card_desc_import);
    }

    @Override
    boolean isVisible(Car car) {
        // The car argument is ignored, so the answer is the same for every car and also for a null
        // car: visible whenever isLite() is false.
        boolean shouldShowAd = !ObvaZaApplication.getInstance().isLite();
        return shouldShowAd;
    }

    @Override
    public BaseCard createView(Context context) {
        return new NativeAdFragment(context);
    }

    @Override
    boolean isEnabledFor(Car car) {
        // Returns false for every car, whatever isVisible says.
        return false;
    }

    @Override
    boolean isDefaultOn() {
        return true;
    }
}
