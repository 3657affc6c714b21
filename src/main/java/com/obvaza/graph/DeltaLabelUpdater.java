/*
 * Writes the total-activity label, built from an int captured at construction, into the graph's
 * upper-right text.
 */
package com.obvaza.graph;

import com.obvaza.R;

class DeltaLabelUpdater implements Runnable {

    int maxDays;
    int value = 0;
    final OdometerGraph graph;
    
    public DeltaLabelUpdater(OdometerGraph odometerGraph, int i, int days) {
        this.graph = odometerGraph;
        value = i;
        maxDays = days;
    }
    
	@Override
    public void run() {
        // This can run from a message posted to the graph's handler, so the graph may have
        // disconnected in the meantime.
        if(!graph.isConnected()) {
            return;
        }
        
        String valueStr = "";
        
        // A value of 0 shows the no string in place of a number.
        if(value != 0) {
        	valueStr += value;
        } else {
        	valueStr = graph.getString(R.string.no);
        }
        
        String totalActivity = graph.getString(R.string.total_activity);
        graph.setRightUpperText(totalActivity + " " + valueStr + " " + graph.units.getCurrentDistanceLabel());
    }

}
