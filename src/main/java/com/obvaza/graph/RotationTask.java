/*
 * Moves slideIndex cyclically through pendingTasks and posts that label. It then always
 * reschedules itself through cancelLoad, even when there is one label or none.
 */
package com.obvaza.graph;

class RotationTask implements Runnable {

    final OdometerGraph graph;
    
    RotationTask(OdometerGraph odometerGraph) {
        this.graph = odometerGraph;
    }
    
	@Override
	public void run() {
		if(graph.pendingTasks.size() > 1) {
			graph.slideIndex ++;
			
			if(graph.slideIndex >= graph.pendingTasks.size()) {
				graph.slideIndex = 0;
			}
			
	        graph.handler.post(graph.pendingTasks.get(graph.slideIndex));
		}
		
		graph.cancelLoad();
	}
}
