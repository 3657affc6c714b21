package com.obvaza.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Draws series bars and a grid into an offscreen bitmap. It hands the bitmap to the chart only if
 * the chart is still connected and has an image view.
 */
class GraphBitmapTask extends BaseAsyncTask<Void, Void, Bitmap> {
	final BaseGraphFragment chart;
	final List series;
	final GraphScale scale;
	int graphWidth;
	int graphHeight;
	int lineColor;
	int gridColor;
	
	GraphBitmapTask(final BaseGraphFragment chart, List series, GraphScale scale) {
		this.chart = chart;
		this.series = series;
		this.scale = scale;
	}
	
	@Override
	protected void onPreExecute() {
	    super.onPreExecute();
	    
	    // Read before the background work starts, because doInBackground uses only these fields.
	    graphWidth = chart.rootContainer.getWidth(); // use its width.
		graphHeight = chart.rootContainer.getHeight(); // use its height
		
		// cancel(false) does not interrupt. doInBackground checks isCancelled first and returns,
		// so Bitmap.createBitmap, which rejects zero sizes, is never reached.
		if( graphWidth == 0 || graphHeight == 0 ) { // zero size; skip this.
			cancel(false);
		}
		
		// Colours are resolved here even when cancelled.
		lineColor = ContextCompat.getColor(chart.getContext(), R.color.font);
	    gridColor = ContextCompat.getColor(chart.getContext(), R.color.divider);
	}
	
	@Override
	protected Bitmap doInBackground(Void... arg0) {
		// if we have been cancelled, then do no more work.
        if( isCancelled() ) return null;

        // create new blank bitmap of the appropriate size.
        Bitmap theBitmap = Bitmap.createBitmap(Math.abs( graphWidth ), 
                                               java.lang.Math.abs( graphHeight ), 
                                               Bitmap.Config.ARGB_8888 );
        
        Canvas canvas = new Canvas(theBitmap); // creating a Canvas enables drawing on a bitmap directly.
        Paint paint = new Paint();
        paint.setAntiAlias( true );
        paint.setDither( true );
        
        // set the paint thickness.
        paint.setStrokeWidth( 5 ); // thick.

       
        // draw the series first.
        Iterator<BaseConsumption> it = series.iterator();
        
        // series is a raw List, so every element must be a BaseConsumption or the iteration throws
        // ClassCastException.
        while( it.hasNext() ) {
        	final BaseConsumption line = it.next();
            // if we've been cancelled, return null.
			if( isCancelled() ) {
				// stop working.
				theBitmap.recycle(); // no longer target of work.
				return null;
			}
            // draw line.
            drawSeries(theBitmap, canvas, paint, line);
        }
        
        // now, draw the grid over the series.
        
        // set paint to line thickness.
        paint.setStrokeWidth( 2 ); // 2px.
        paint.setColor( lineColor );
        
        // vertical lines.
        double partWidth = (double) theBitmap.getWidth() / ((( scale.xIntervals.length ) == 0) ? 1 : scale.xIntervals.length);
        double currentH = 0;
        double currentW = 0;
        
        for( int i = 0; i <= scale.xIntervals.length; i++) {
			// increment width.
			currentW += partWidth;
			// draw line.
			canvas.drawLine(Math.round(currentW), theBitmap.getHeight(), Math.round(currentW), 0, paint);
        }
        // horizontal.
        double partHeight = (double) theBitmap.getHeight() / (scale.yLeftIntervals.length-1);
        
        // Example: 5 y intervals on 300 px gives 75 px steps, drawing lines at 75, 150, 225 and
        // 300.
        for (int i = 0; i < scale.yLeftIntervals.length; i++) {
			// increment height.
			currentH += partHeight;
			// draw line.
			canvas.drawLine(theBitmap.getWidth(), Math.round(currentH), 0, Math.round(currentH), paint);
		}
        
        return theBitmap;
	}
    
	/**
	 * Draws each point as a filled bar from its y to the bottom, one x-unit wide, in the line's
	 * label colour. After every point it writes extremes, sum and mean of the screen y values back
	 * to the line.
	 */
	protected void drawSeries(Bitmap theBitmap, Canvas canvas, Paint paint, BaseConsumption line) {
		SparseArray<Double> values = line.getValues();
		
		double xDelta = scale.xAxisMax - scale.xAxisMin;
		double yDelta = scale.yAxisMaxLeft - scale.yAxisMinLeft;
		
		double bitmapWidth = theBitmap.getWidth();
		double bitmapHeight = theBitmap.getHeight();
		
		float minMonth = 0;
		float maxMonth = 0;
		float maxDay = 0;
		float minDay = 0;

		for (int i = 0; i < values.size(); i++) {
			if (isCancelled()) return;
			
			// convert point to a point on screen graph.
			int key = values.keyAt(i);
			Double dVal = values.get(key);
			
			double screenW = (bitmapWidth / xDelta);
			// Example: x 0..10 on 500 px gives 50 px per unit, so key 3 lands at 150. Y 0..100 on
			// 200 px puts value 25 at 200 - 50 = 150, so larger values sit higher.
			float screenX = (float)((key - scale.xAxisMin) * screenW);
			float screenY = (float)(bitmapHeight - (dVal - scale.yAxisMinLeft) * bitmapHeight / yDelta);
			
			// the first point seeds this minimum.
			if (i == 0) minMonth = screenY;
			if (screenY < minMonth) minMonth = screenY;
			if (maxMonth < screenY) maxMonth = screenY;
			
			maxDay += screenY;
			
			paint.setColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), line.getLabelResId()));
			// draw rect from screenX to next x.
			
			canvas.drawRect(screenX, screenY, Math.round(screenX + screenW), Math.round(bitmapHeight), paint);
			
			// running average of the screen y values
			if (maxDay > 0 && values.size() > 0) {
				minDay = maxDay / values.size();
			}
			
			line.setMinMonth(Math.round(maxMonth));
			line.setMaxMonth(Math.round(minMonth));
			
			line.setMinDay(Math.round(minDay));
			line.setMaxDay(Math.round(maxDay));
		}
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
	    super.onPostExecute(result);
	    
	    // The bitmap is dropped and recycled if the chart disconnected, the task was cancelled,
	    // the image view is gone, or nothing was drawn.
	    if (!chart.isConnected() || isCancelled() || chart.chartImage == null || result == null) {
			if( result != null && ! result.isRecycled() )
				result.recycle(); // recycle.
			return;
	    }

	    // The previous bitmap is released before the new one replaces it.
	    BitmapUtils.recycleImageViewBitmap(chart.chartImage);
	    // set the image into our image view.
	    chart.chartImage.setImageBitmap(result);
	    chart.chartImage.setScaleType(ImageView.ScaleType.FIT_XY);

	    chart.renderSeries(series);
	    
	    // INVISIBLE keeps contentView's layout space, unlike GONE.
	    chart.contentView.setVisibility(View.INVISIBLE);
	}
}
