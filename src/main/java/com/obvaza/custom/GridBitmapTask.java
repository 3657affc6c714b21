/*
 * Renders a background grid for a RealTimeGraphView into an ARGB_8888 bitmap on a worker thread,
 * then sets it on the view's imageView through BitmapUtils on the UI thread. It draws offsetX + 1
 * vertical and offsetY + 1 horizontal lines, evenly spaced and including both edges, in the
 * progress_bg color at grid_thickness width.
 */
package com.obvaza.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

class GridBitmapTask extends BaseAsyncTask<Void, Void, Bitmap> {
    final RealTimeGraphView view;
    final int width;
    final int height;

    GridBitmapTask(RealTimeGraphView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bgBitmap);
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.progress_bg));
        bgPaint.setStrokeWidth(ObvaZaApplication.getInstance().getResources().getDimension(R.dimen.grid_thickness));

        for (int i = 0; i <= view.offsetX; i++) {
            // Positions are rounded to whole pixels; a width of 300 with offsetX 4 puts lines at
            // 0, 75, 150, 225 and 300. Horizontal lines are placed the same way from height and
            // offsetY.
            float c = (float) Math.round(1d * width / view.offsetX * i);
            bgCanvas.drawLine(c, height, c, 0, bgPaint);
        }
        for (int i = 0; i <= view.offsetY; i++) {
            float c = (float) Math.round(height * 1d / view.offsetY * i);
            bgCanvas.drawLine(0, c, width, c, bgPaint);
        }

        return bgBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        BitmapUtils.setImageBitmapRecycling(view.imageView, bitmap);
    }
}
