/*
 * Draws one page dot of a PaginationView, reading size, spacing, colors and a Paint shared through
 * that view, and fills a larger circle when the dot is selected.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/* package */ class PaginationDotView extends View {
    final PaginationView view;

    public PaginationDotView(PaginationView paginationView, Context context) {
        super(context);
        view = paginationView;

        initPaint();
    }

    private void initPaint() {
        // Each new dot replaces the shared paint, so all dots draw with the most recently created
        // one.
        view.paint = new Paint();
        view.paint.setAntiAlias(true);
        view.paint.setStrokeWidth(view.spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and returns a square, e.g. dotWidth 8 and dotHeight 4 give 16
        // by 16.
        int width = view.dotWidth + view.dotHeight * 2;
        int height = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int radius = view.dotWidth / 2;

        if (isSelected()) {
            view.paint.setColor(view.selectedColor);
            view.paint.setStyle(Paint.Style.FILL);
            // The center at radius + dotHeight is the square's middle, 8 in that example;
            // selection widens the radius by spacing / 2.
            canvas.drawCircle(radius + view.dotHeight, radius + view.dotHeight,
                    radius + view.spacing / 2, view.paint);
        }
        else {
            view.paint.setColor(view.unselectedColor);
            view.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(radius + view.dotHeight, radius + view.dotHeight,
                    radius, view.paint);
        }
    }
}
