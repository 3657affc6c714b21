/*
 * Treats two paths as one route: the first half of a progress from 0 to 1 walks the start path,
 * and the second half walks the end path.
 */
package com.obvaza.custom;

import android.graphics.Path;
import android.graphics.PathMeasure;

class DualPathMeasure {
    private final PathMeasure startMeasure;
    private final PathMeasure endMeasure;
    private final float startLength;
    private final float endLength;

    DualPathMeasure(Path startPath, Path endPath) {
        startMeasure = new PathMeasure(startPath, false);
        endMeasure = new PathMeasure(endPath, false);

        startLength = startMeasure.getLength();
        endLength = endMeasure.getLength();
    }

    final void getPosition(float progress, float[] point) {
        if (progress <= 0.5f) {
            // Progress 0.25 maps to half of startLength; getPosTan writes x and y into point[0]
            // and point[1].
            startMeasure.getPosTan(startLength * (progress * 2), point, null);
        } else {
            endMeasure.getPosTan(endLength * ((progress - 0.5f) * 2), point, null);
        }
    }
}
