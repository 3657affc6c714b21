/*
 * Draws one horizontal line per series, at the y from getMaxMonth, onto a bitmap the size of
 * graph.chartArea, then hands it to graph.setOverlayImageView. SeriesBitmapTask stores there the
 * smallest pixel y of a series, so each line marks its highest plotted point.
 */
package com.obvaza.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class TopLinesTask extends BaseAsyncTask<Void, Void, Bitmap> {


    final List sourceLines;
    List<BaseConsumption> lines;

    final AbstractGraphView graph;

    int width;
    int height;


    TopLinesTask(AbstractGraphView graph, List lines) {
        this.graph = graph;
        this.sourceLines = lines;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears the current overlay on the UI thread before the size is read.
        this.graph.clearOverlayImage();
        if (this.graph.chartArea != null) {
            width = this.graph.chartArea.getWidth();
            height = this.graph.chartArea.getHeight();
        }
        // Copied on the UI thread so the background loop walks its own list.
        lines = new ArrayList<>(this.sourceLines);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // With no chart area or a zero side the result is null, and setOverlayImageView still
        // receives it.
        if (width != 0 && height != 0) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap resultBitmap = Bitmap.createBitmap(Math.abs(width),
                    Math.abs(height), config);

            Canvas canvas = new Canvas(resultBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            // Fixed 2 px stroke in the chart background colour.
            paint.setStrokeWidth(2);

            Context context = ObvaZaApplication.getInstance();
            int color = R.color.chart_white_background;
            int colorForPaint = ContextCompat.getColor(context, color);
            paint.setColor(colorForPaint);

            for (BaseConsumption line : lines) {
                canvas.drawLine(0, line.getMaxMonth(), width, line.getMaxMonth(), paint);
            }

            return resultBitmap;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        this.graph.setOverlayImageView(result);
    }

}
