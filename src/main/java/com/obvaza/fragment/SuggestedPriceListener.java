/*
 * Copies the suggested-price button's text into the price field, so the value entered is the
 * formatted display-unit price.
 */
package com.obvaza.fragment;

import android.view.View;

class SuggestedPriceListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    SuggestedPriceListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.priceEditText.setText(fragment.suggestedPriceButton.getText().toString());
    }
}
