/*
 * Image view that reports its size to a SecondPairCallback and skips drawing once its bitmap has
 * been recycled. The last reported size is kept so a listener set later can get it at once. draw
 * and onDraw both check the bitmap first, and onDraw also swallows exceptions.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvaza.callback.SecondPairCallback;
import com.obvaza.util.AppLogger;

public class ObvaZaImageView extends ImageView {
	private static final String TAG = ObvaZaImageView.class.getSimpleName();
    private SecondPairCallback sizeListener;
    int viewWidth;
    int viewHeight;
	public ObvaZaImageView(Context context) {
		super(context);
		init();
	}
	
	public ObvaZaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public ObvaZaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init();
	}
	
	private void init() {
		
	}
	public void setViewSizeChangedListener(SecondPairCallback listener)
	{
        sizeListener = listener;
		// Calls back at once only if a size was already recorded, which onSizeChanged does only
		// while a listener is set.
		if(viewWidth != 0 && viewHeight != 0  && listener != null)
			listener.onSecondPair(viewWidth,viewHeight);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w,h,oldw,oldh);
		if(sizeListener != null && w > 0 && h > 0) {
			viewWidth = w;
			viewHeight = h;
			sizeListener.onSecondPair(w, h);
		}
	}
	
	/**
	 * Returns null when there is no drawable or the drawable is not a BitmapDrawable.
	 */
	public Bitmap getBitmap() {
		Drawable drawable = getDrawable();
		Bitmap resultBitmap = null;
		if(drawable != null && drawable instanceof BitmapDrawable)
			resultBitmap = ((BitmapDrawable)drawable).getBitmap();

		return resultBitmap;
	}
	
	/**
	 * Only a recycled bitmap blocks drawing, since Canvas throws on one; a view with no bitmap
	 * passes, and a debug line is logged on every call.
	 */
	private boolean canDraw() {
		Bitmap bitmap = getBitmap();
		if(bitmap != null && bitmap.isRecycled()) {
			AppLogger.logDebug(TAG, "trying to draw RECYCLED Bitmap >>> ignoring");
			return false;
		} else {
			AppLogger.logDebug(TAG, "trying to draw FRESH Bitmap >>> passed");
			return true;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(canDraw()) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(canDraw()) {
			try {
				super.onDraw(canvas);
			} catch(Exception e) {
				// drawing failures are ignored
			}
		}
	}
}
