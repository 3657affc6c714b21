/*
 * Opens the graph settings screen for the odometer graph type whenever the graph's view is tapped,
 * using the graph's context.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.GraphSettingActivity;
import com.obvaza.settings.GraphType;

class OdometerGraphClickListener implements View.OnClickListener{

    final OdometerGraph graph;

    OdometerGraphClickListener(OdometerGraph odometerGraph) {
        this.graph = odometerGraph;
    }

    @Override
    public void onClick(View v) {
        GraphSettingActivity.start(graph.getContext(), GraphType.ODOMETER.getValue());
    }
}
