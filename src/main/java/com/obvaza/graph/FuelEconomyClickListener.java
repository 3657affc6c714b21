/*
 * When the card is tapped, opens the fuel economy screen, starting it from the fragment's context
 * rather than through the fragment.
 */
package com.obvaza.graph;

import android.content.Intent;
import android.view.View;

import com.obvaza.activity.FuelEconomyActivity;

class FuelEconomyClickListener implements View.OnClickListener {
    final FuelEconomyGraphFragment fragment;

    FuelEconomyClickListener(FuelEconomyGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), FuelEconomyActivity.class);
        fragment.getContext().startActivity(i);
    }
}
