/*
 * Draws a row or column of evenly spaced gray tick marks, with a text label at each major
 * position. Attributes set the tick length, stroke widths, text size, subdivisions and orientation
 * once, into a single Paint. setScales supplies the labels, and onDraw spreads them across the
 * full width or height.
 */
package com.obvaza.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obvaza.R;

public class ScaleView extends View {

    private String[] labels;
    private Paint paint;
    private float textSize;
    private float majorTickLength;
    private int subdivisions = 1;
    private float strokeWidth;
    private float minorStrokeWidth;
    private boolean horizontal = true;
    private Rect textBounds = new Rect();

    public ScaleView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Dimensions come back in pixels. The minor stroke width defaults to the major one, and when
     * they are equal onDraw skips the extra tick at each label.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScaleView);

            majorTickLength = a.getDimension(1, 5);
            strokeWidth = a.getDimension(3, 1);
            minorStrokeWidth = a.getDimension(4, strokeWidth);
            textSize = a.getDimension(5, 14);
            subdivisions = a.getInt(2, 1);
            horizontal = a.getBoolean(0, true);

            a.recycle();
        } else {
            textSize = 14;
            majorTickLength = 5;
            strokeWidth = 1;
            minorStrokeWidth = 1;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.GRAY);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign((horizontal ? Paint.Align.CENTER : Paint.Align.CENTER));
    }

    /**
     * No redraw is requested here, so the new labels appear on the next onDraw.
     */
    public void setScales(String[] labels) {
        this.labels = labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (labels != null) {
            if (horizontal) {
                // The width is split into labels-1 gaps, so the first label sits at 0 and the last
                // at the right edge. Ticks split each gap into subdivisions: with 5 labels, 2
                // subdivisions and width 400, labels fall every 100 px and ticks every 50 px.
                float stepSize = (float)getWidth() / (labels.length - 1);
                float xStepSize = (float)getWidth() / ((labels.length - 1) * subdivisions);
                float x = 0;
                float labelX = 0;
                for (String label : labels) {
                    // Ticks advance independently of labelX, and each label adds subdivisions
                    // ticks that begin where the previous ones stopped.
                    for (int i =0; i < subdivisions; i++) {
                        canvas.drawLine(x, 0, x, majorTickLength, paint);
                        x += xStepSize;

                    }
                    // When the widths differ, the tick at the label is redrawn with the minor
                    // width. The paint is then restored so the following ticks use the major
                    // width.
                    if (minorStrokeWidth != strokeWidth) {
                        paint.setStrokeWidth(minorStrokeWidth);
                        canvas.drawLine(labelX, 0, labelX, majorTickLength, paint);
                        paint.setStrokeWidth(strokeWidth);
                    }

                    // Draw centered text without using clipping.
                    paint.getTextBounds(String.valueOf(label), 0, String.valueOf(label).length(), textBounds);
                    // Center alignment puts the middle of the text on labelX, and the baseline
                    // sits one text height below the tick end, so the glyphs appear just under it.
                    canvas.drawText(String.valueOf(label), labelX, majorTickLength + textBounds.height(), paint);
                    labelX += stepSize;
                }
            } else {
                float stepSize = (float)getHeight() / (labels.length - 1);
                float yStepSize = (float)getHeight() / ((labels.length - 1) * subdivisions);
                float y = 0;
                float labelY = 0;
                // Labels are walked from last to first, so the last label is drawn at the top (y =
                // 0) and the first at the bottom.
                for (int i = labels.length-1; i >= 0; i--) {
                    String label = labels[i];
                    for (int j =0; j < subdivisions; j++) {
                        canvas.drawLine(0, y, majorTickLength, y, paint);
                        y += yStepSize;
                    }
                    if (minorStrokeWidth != strokeWidth) {
                        paint.setStrokeWidth(minorStrokeWidth);
                        canvas.drawLine(0, labelY, majorTickLength, labelY, paint);
                        paint.setStrokeWidth(strokeWidth);
                    }

                    // Draw centered text without using clipping.
                    paint.getTextBounds(String.valueOf(label), 0, String.valueOf(label).length(), textBounds);
                    // Adding half the text width to the tick end puts the left edge of the
                    // centered text at the tick. Subtracting centerY, which is negative above the
                    // baseline, centers the text vertically on labelY.
                    canvas.drawText(String.valueOf(label), majorTickLength + textBounds.centerX(), labelY - textBounds.centerY(), paint);
                    labelY += stepSize;
                }
            }
        }
    }
}
