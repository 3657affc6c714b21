/*
 * Draws a circular gauge as a 270-degree stroked arc: a full background arc in the inactive paint,
 * with an arc in the active paint drawn over it whose length comes from setPercentage. onLayout
 * fits the arc's bounding square to the view's height and centers it horizontally. onDraw paints
 * both arcs from that rectangle on every frame.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ArcProgressView extends View {
    RectF arcRect;
    Paint activePaint;
    Paint deactivePaint;
    double sweepAngle;

    public ArcProgressView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * The inactive paint is copied from the active one, so both share stroke width 10, round caps
     * and anti-aliasing; only the color differs.
     */
    private void initPaints() {
        arcRect = new RectF();
        activePaint = new Paint();
        activePaint.setColor(ContextCompat.getColor(getContext(), 2131099765));
        activePaint.setStrokeWidth(10);
        activePaint.setAntiAlias(true);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStyle(Paint.Style.STROKE);

        deactivePaint = new Paint(activePaint);
        deactivePaint.setColor(ContextCompat.getColor(getContext(), 2131099764));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;

        // The radius is half the height minus half the 10-pixel stroke, so the stroke stays inside
        // the view; a 100-pixel-tall view gives r = 45.
        float r = height / 2.0f - 10 / 2.0f;
        arcRect.set(width / 2 - r, height / 2 - r, width / 2 + r, height / 2 + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // -270 degrees points straight down, the same as 90, so both arcs start at the bottom and
        // sweep clockwise; the full background arc ends at the right side.
        canvas.drawArc(arcRect, -270, 270, false, deactivePaint);
        canvas.drawArc(arcRect, -270, (float) sweepAngle, false, activePaint);
    }

    /**
     * Set percentage of the arc
     * @param percentage percentage between 0 to 100
     */
    public void setPercentage(double percentage) {
        // Input is clamped, so 150 gives 270 degrees, -5 gives 0 and 50 gives 135; invalidate then
        // schedules a redraw.
        if (percentage >= 100)
            sweepAngle = 270;
        else if (percentage <= 0)
            sweepAngle = 0;
        else
            sweepAngle = 270 * (percentage / 100);

        invalidate();
    }

    /**
     * The color setters don't invalidate, so a new color shows only on the next draw.
     */
    public void setActiveColor(int value) {
        activePaint.setColor(value);
    }

    public void setDeactiveColor(int value) {
        deactivePaint.setColor(value);
    }
}
