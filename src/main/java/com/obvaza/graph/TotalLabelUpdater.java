/*
 * Writes the total-mileage label, built from an int captured at construction, into the graph's
 * upper-right text. It writes only while the graph is connected, since it can run from a posted
 * handler message.
 */
package com.obvaza.graph;

import com.obvaza.R;

class TotalLabelUpdater implements Runnable {

    int value = 0;
    final OdometerGraph graph;
    
    public TotalLabelUpdater(OdometerGraph odometerGraph, int i) {
        this.graph = odometerGraph;
        value = i;
    }
    
	@Override
    public void run() {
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
        
        String label = graph.getString(R.string.total_mileage);
        graph.setRightUpperText(label + " " + valueStr + " " + graph.units.getCurrentDistanceLabel());
    }

}
