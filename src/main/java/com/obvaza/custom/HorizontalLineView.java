/*
 * Draws one 1 dp yellow horizontal line across the view at a height given by valueY against the
 * minY..maxY range. setValueY redraws only when the value changes; the range setters do not
 * invalidate.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvaza.util.BitmapUtils;

public class HorizontalLineView extends View {
	private Paint paint;
	private int maxY;
	private int minY;
	private int valueY;
	
	public HorizontalLineView(Context context) {
		super(context);
		initPaint();
	}
	
	public HorizontalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(BitmapUtils.systemDpToPx(1));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// y is measured up from the bottom: height 100, minY 0, maxY 200 and valueY 50 give 100 -
		// 100 * 50 / 200 = 75.
		float y = getHeight() - ((float) getHeight() * valueY) / (maxY - minY);
		
		canvas.drawLine(0, y, getWidth(), y, paint);
	}
	
	public void setMinY(int minY) {
		this.minY = minY;
	}
	
	public void setMaxY(int maxY) {
		this.maxY = maxY;
	}
	
	public void setValueY(int valueY) {
		if (this.valueY != valueY) {
			this.valueY = valueY;
			
			invalidate();
		}
	}
}
