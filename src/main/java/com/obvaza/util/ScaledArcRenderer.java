package com.obvaza.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ScaledArcRenderer {

    /**
     * Draws the arc at 100 times the size on a canvas scaled by scaleDown/100, so the net result
     * is rect times scaleDown. The paint's stroke width and the canvas state are restored before
     * returning.
     */
    public static void drawScaledArc(Canvas canvas,
                                     RectF rect,
                                     float startAngle,
                                     float sweepAngle,
                                     boolean useCenter,
                                     Paint paint,
                                     float scaleDown) {
        final float SCALE_UP = 100.0f;
        // Save the original stroke width
        float origStrokeWidth = paint.getStrokeWidth();
        // Scale up the stroke width
        paint.setStrokeWidth(origStrokeWidth * SCALE_UP);
        // Save the original state
        canvas.save();
        // Scale up the arc rect
        RectF scaledRect = new RectF();
        scaledRect.left = rect.left * SCALE_UP;
        scaledRect.top = rect.top * SCALE_UP;
        scaledRect.right = rect.right * SCALE_UP;
        scaledRect.bottom = rect.bottom * SCALE_UP;
        // Scale down the canvas from there on
        float reverseScaleUp = scaleDown / SCALE_UP;
        canvas.scale(reverseScaleUp, reverseScaleUp);
        // Draw the scaled up arc with scaled down canvas
        canvas.drawArc(scaledRect, startAngle, sweepAngle, useCenter, paint);
        // Restore the original state
        canvas.restore();
        // Restore the original stroke width
        paint.setStrokeWidth(origStrokeWidth);
    }
}
