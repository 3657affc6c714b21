/*
 * When the card is tapped, opens the graph settings screen, passing the fuel-cost graph type's
 * value so that screen edits this graph's settings.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.GraphSettingActivity;
import com.obvaza.settings.GraphType;

class FuelCostClickListener implements View.OnClickListener {
    final FuelCostGraphFragment fragment;

    FuelCostClickListener(FuelCostGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GraphSettingActivity.start(fragment.getActivity(), GraphType.FUEL_COST.getValue());
    }
}
