/*
 * Axis bounds, zero until set, and label arrays that SeriesBitmapTask reads to scale points and
 * space grid lines.
 */
package com.obvaza.graph;

class AxisConfig {
	double xMax;
	double xMin;
	double yMax;
	double yMin;
	
	String[] xIntervals;
	String[] yIntervals;


	final AbstractGraphView graph;
	AxisConfig(AbstractGraphView abstractGraphView) {
		graph = abstractGraphView;
		this.xMax = 0;
		this.xMin = 0;
		this.yMax = 0;
		this.yMin = 0;
	}
}
