/*
 * Draws a radio button whose check graphic sits horizontally centered instead of at the start. The
 * constructor keeps the drawable from the CompoundButton button attribute and swaps in another
 * button drawable, and onDraw lays the kept drawable over the normal rendering.
 */
package com.obvaza.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.obvaza.R;

/**
 * Radio button that draws its button state graphic horizontally centered
 * in the view.
 */
public class RadioButtonCenter extends RadioButton {

	Drawable checkDrawable;
	
	
	public RadioButtonCenter(Context context, AttributeSet attrs){
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
		checkDrawable = a.getDrawable(0);
		a.recycle();
		
		setButtonDrawable(2131099657);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		if(checkDrawable != null){
			// Copying the drawable state on each draw lets the graphic follow checked and pressed
			// states.
			checkDrawable.setState(getDrawableState());
			
			int top = 0;
			int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int drawableHeight = checkDrawable.getIntrinsicHeight();
			// Top gravity, or any other value, keeps top at 0; with a 48px view and a 32px
			// drawable, CENTER_VERTICAL gives 8 and BOTTOM gives 16.
			switch(gravity){
				case Gravity.CENTER_VERTICAL: {
					top = (getHeight() - drawableHeight) / 2;
					break;
				}
				case Gravity.BOTTOM: {
					top = getHeight() - drawableHeight;
					break;
				}
			}
			
			int drawableWidth = checkDrawable.getIntrinsicWidth();
			int left = (getWidth() - drawableWidth) / 2;
			
			checkDrawable.setBounds(left, top, left + drawableWidth, top + drawableHeight);
			
			checkDrawable.draw(canvas);
		}
	}
}
