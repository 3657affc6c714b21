package com.obvaza.custom;

import android.graphics.Paint;

/**
 * The scratch values a LineSegmentDrawer shares with its owner: the animation progress, the two
 * end points, the trim applied to the ends, and the paint.
 */
class AppState {
    float progress;
    final float[] startPoint = new float[2];
    final float[] endPoint = new float[2];
    boolean shouldShorten;
    float trimDistance;
    float dx;
    float dy;
    float length;
    float startRatio;
    float endRatio;
    Paint paint;
}
