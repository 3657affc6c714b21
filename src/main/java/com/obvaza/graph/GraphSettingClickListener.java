/*
 * Click handler that opens the graph settings screen for the unit-price graph type, started from
 * the owning graph's activity.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.GraphSettingActivity;
import com.obvaza.settings.GraphType;

class GraphSettingClickListener implements View.OnClickListener {

    final GasPriceGraph owner;

    GraphSettingClickListener(GasPriceGraph gasPriceGraph) {
        owner = gasPriceGraph;
    }

    @Override
    public void onClick(View v) {
        GraphSettingActivity.start(owner.getActivity(), GraphType.UNIT_PRICE.getValue());
    }
}
