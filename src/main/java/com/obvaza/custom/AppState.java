package com.obvaza.custom;

import android.graphics.Paint;

/**
 * DrawerIconDrawable's drawing state, shared by its LineSegmentDrawers: the morph progress, the
 * paint, and the scratch values each line is computed in.
 */
class AppState {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float[] startPoint = new float[2];
    final float[] endPoint = new float[2];
    float progress;
    boolean shouldShorten;
    float trimDistance;
    float dx;
    float dy;
    float length;
    float startRatio;
    float endRatio;
}
