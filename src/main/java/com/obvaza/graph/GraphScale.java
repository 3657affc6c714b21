package com.obvaza.graph;

/**
 * Axis bounds and label arrays of a BaseGraphFragment, copied for one GraphBitmapTask render.
 */
class GraphScale {
    double xAxisMax;
    double xAxisMin;
    double yAxisMaxLeft;
    double yAxisMinLeft;
    double yAxisMaxRight;
    double yAxisMinRight;

    String[] xIntervals;
    String[] yLeftIntervals;
    String[] yRightIntervals;

    final BaseGraphFragment graph;

    GraphScale(BaseGraphFragment graph) {
        this.graph = graph;
    }
}
