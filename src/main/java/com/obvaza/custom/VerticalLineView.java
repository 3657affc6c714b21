/*
 * Draws a single 1dp yellow vertical line at the x position that maps valueX from the range minX
 * to maxX onto the view's width.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvaza.util.BitmapUtils;

public class VerticalLineView extends View {
    private Paint paint;
    private int valueX;
    private int minX;
    private int maxX;

    public VerticalLineView(Context context) {
        super(context);

        initPaint();
    }

    public VerticalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        // The stroke width is one dp converted to pixels by BitmapUtils.systemDpToPx.
        paint.setStrokeWidth(BitmapUtils.systemDpToPx(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // valueX - minX is scaled by width over the span maxX - minX, which must be non-zero. For
        // example, width 300, span 6000 and valueX - minX of 1500 give x = 75.
        float x = ((float) getWidth() * (valueX - minX) / (maxX - minX));
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }

    public void setMinX(int minValue) {
        // The range setters don't invalidate, so a new range shows on the next redraw.
        minX = minValue;
    }

    public void setMaxX(int maxValue) {
        maxX = maxValue;
    }

    public void setValueX(int valueX) {
        // Redraws only when the value changes, so setting the same value again does not redraw.
        if (this.valueX != valueX) {
            this.valueX = valueX;
            invalidate();
        }
    }
}
