/*
 * Image view that starts an image load task once its width is known, again whenever the width
 * changes, and again on refresh. onSizeChanged records the width and makes the view visible;
 * refresh does nothing while the width is still 0.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;

public class CarImageView extends ImageView {
	public static final String TAG = "CarImageView";
	
	CurrentCarManager appState = ServiceLocator.getCurrentCarManager();
	boolean attached = false;
	int loadAttempts = 0;	
	int width = 0;
	
	public CarImageView(Context context) {
		super(context);
		init();
	}
	
	public CarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public CarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init();
	}
	
	private void init() {
		
	}
	
	public void refresh() {
		if (width != 0) {
			loadImage();
		}		
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		attached = true;		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		attached = false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// A zero width is skipped, so no load starts before layout gives a real size, and a
		// repeated equal width loads only once.
		if (w != 0) {
			setVisibility(View.VISIBLE);
						
			if (w != width) {
				width = w;
				
				loadImage();
			}
		}
	}
	
	/**
	 * Each call makes a new task holding this view.
	 */
	private void loadImage() {
		CarImageLoadTask task = new CarImageLoadTask(this);
		task.execute();
	}
}
