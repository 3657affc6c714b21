/*
 * Redraws the graph whenever the image reports a size change; the width and height passed in are
 * not used.
 */
package com.obvaza.graph;

import com.obvaza.callback.SecondPairCallback;

class GraphSizeListener implements SecondPairCallback {
	final AbstractGraphView graphView;

	GraphSizeListener(AbstractGraphView graphView) {
		this.graphView = graphView;
	}

	@Override
	public void onSecondPair(int w, int h) {
		graphView.refreshGraph();
	}
}
