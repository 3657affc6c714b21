/*
 * Text view that runs the shared ViewUtils default style from each constructor, giving the same
 * styling to views made in code and views inflated from layouts.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvaza.util.ViewUtils;

public class DefaultTextView extends TextView {
	public DefaultTextView(Context context) {
		super(context);
		applyDefaultStyle();
	}
	
	public DefaultTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		applyDefaultStyle();
	}
	
	public DefaultTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		applyDefaultStyle();
	}
	
	private void applyDefaultStyle() {
		ViewUtils.applyDefaultStyle(this);
	}
}
