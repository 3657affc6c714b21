/*
 * Background render of sample series onto a bitmap sized to graph.chartArea, using an AxisConfig
 * to map keys and values to pixels. onPreExecute reads the area size and cancels when either side
 * is zero; doInBackground draws each series, then grid lines, checking for cancellation
 * throughout; onPostExecute installs the bitmap in graph.graphImage or recycles it. Drawing a
 * series also stores pixel extremes, average and sum on the sample, which the three line tasks
 * read as y positions.
 */
package com.obvaza.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

import java.util.List;

class SeriesBitmapTask extends BaseAsyncTask<Void, Void, Bitmap> {


	final List samples;
	final AxisConfig config;

	final AbstractGraphView graph;

	int width;
	int height;

	SeriesBitmapTask(AbstractGraphView baseGraph, List samples, AxisConfig config) {
		this.graph = baseGraph;
		this.samples = samples;
		this.config = config;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		width = graph.chartArea.getWidth();
		height = graph.chartArea.getHeight();
		if (width == 0 || height == 0) {
			cancel(false);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (isCancelled()) {
			return null;
		}

		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap resultBitmap = Bitmap.createBitmap(Math.abs(width),
				Math.abs(height), config);

		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeWidth(5);
		// A cancelled run recycles the partial bitmap and returns null, which onPostExecute
		// discards.
		for (BaseConsumption sample : (List<BaseConsumption>) samples) {
			if (isCancelled()) {
				resultBitmap.recycle();
				return null;
			}
			drawSeries(resultBitmap, canvas, paint, sample);
		}

		paint.setStrokeWidth(2);
		paint.setColor(graph.gridColor);

		int xScaleTemp = 0;
		// An empty label array counts as one interval so the division below has a nonzero divisor.
		int xIntervals = this.config.xIntervals.length != 0 ? this.config.xIntervals.length : 1;
		int xGrossScale = (int) Math.round((double) resultBitmap.getWidth() / xIntervals);
		// Draws one more vertical line than there are labels, each shifted left by
		// Math.round(2.5f) = 3 px: width 600 with 12 labels gives spacing 50 and lines at -3, 47,
		// ..., 597.
		for (int i = 0; i <= this.config.xIntervals.length; i++) {
			int normalize = Math.round(2.5f);
			canvas.drawLine(xScaleTemp - normalize, resultBitmap.getHeight(), xScaleTemp - normalize, 0, paint);

			xScaleTemp += xGrossScale;
		}

		int yScaleTemp = 0;
		// The first horizontal line sits one spacing below the top: height 300 with 4 labels gives
		// spacing 100 and starts at y 100.
		int yGrossScale = (int) Math.round((double) resultBitmap.getHeight() / (this.config.yIntervals.length - 1));
		for (int i = 0; i < this.config.yIntervals.length; i++) {
			yScaleTemp += yGrossScale;
			canvas.drawLine(resultBitmap.getWidth(), yScaleTemp, 0, yScaleTemp, paint);
		}

		return resultBitmap;
	}

	protected void drawSeries(Bitmap resultBitmap, Canvas canvas, Paint paint,
							  BaseConsumption sample) {

		SparseArray<Double> values = sample.getValues();
		double xDiff = this.config.xMax - this.config.xMin;
		double yDiff = this.config.yMax - this.config.yMin;
		double bitmapWidth = resultBitmap.getWidth();
		double bitmapHeight = resultBitmap.getHeight();
		int lastX = -1;
		int lastY = -1;
		int sum = 0;
		int min = 0;
		int max = 0;

		for (int i = 0; i < values.size(); i++) {
			if (isCancelled()) {
				return;
			}

			int x = values.keyAt(i);
			double value = values.get(x);
			// Example: xMin 0, xMax 10, width 500 maps key 4 to 200; yMin 0, yMax 100, height 300
			// maps value 25 to 300 - 75 = 225, since pixel y grows downward.
			int scaledX = (int) ((x - this.config.xMin) * bitmapWidth / xDiff);
			int scaledY = (int) (bitmapHeight - ((value - this.config.yMin) * bitmapHeight / yDiff));

			// The first point seeds the minimum.
			if (i == 0)
				min = scaledY;
			if (scaledY < min)
				min = scaledY;

			if (max < scaledY)
				max = scaledY;

			sum = sum + scaledY;

			// -1 marks that no earlier point exists, so the first point draws only its optional
			// marker.
			if (lastX != -1 && lastY != -1) {
				Context context = ObvaZaApplication.getInstance();
				int labelResId = sample.getLabelResId();
				paint.setColor(ContextCompat.getColor(context, labelResId));
				canvas.drawLine(scaledX, scaledY, lastX, lastY, paint);

				if (sample.isComplete()) {
					Rect someRect = new Rect();
					someRect.right = lastX;
					someRect.left = scaledX;
					someRect.top = (int) bitmapHeight;
					someRect.bottom = scaledY + 5;
					paint.setColor(graph.lineColor);
					canvas.drawRect(someRect, paint);
				}
				if (sample.isReady())
					canvas.drawCircle(lastX, lastY, 5, paint);
			} else {
				if (sample.isReady()) {
					paint.setColor(graph.lineColor);
					canvas.drawCircle(scaledX, scaledY, 5, paint);
				}
			}

			lastX = scaledX;
			lastY = scaledY;
		}

		// Integer average of the pixel y values, left 0 when the sum is not positive; e.g. 100,
		// 200 and 301 give 200.
		int avg = 0;
		if (sum > 0 && values.size() > 0) {
			avg = sum / values.size();
		}

		// Because pixel y grows downward, the largest y (lowest point) goes to setMinMonth and the
		// smallest to setMaxMonth; a cancelled series returns before reaching here.
		sample.setMinMonth(max);
		sample.setMaxMonth(min);
		sample.setMinDay(avg);
		sample.setMaxDay(sum);

	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// A result that is no longer wanted is recycled here instead of shown.
		if (!graph.isConnected() || isCancelled() || graph.graphImage == null || result == null) {
			if (result != null && !result.isRecycled()) {
				result.recycle();
			}
			return;
		}
		// draw bitmap
		BitmapUtils.recycleImageViewBitmap(graph.graphImage);
		graph.graphImage.setImageBitmap(result);
		graph.graphImage.setScaleType(ImageView.ScaleType.FIT_XY);

		graph.populateGraph(samples);

		graph.contentView.setVisibility(View.INVISIBLE);
	}
}
