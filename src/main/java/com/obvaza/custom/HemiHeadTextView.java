/*
 * AppCompat text view that applies the ViewUtils head style from each constructor, so inflated and
 * code-built instances look alike.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.obvaza.util.ViewUtils;

public class HemiHeadTextView extends android.support.v7.widget.AppCompatTextView {

	public HemiHeadTextView(Context context) {
		super(context);
		applyHeadStyle();
	}
	
	public HemiHeadTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyHeadStyle();
	}
	
	public HemiHeadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyHeadStyle();
	}
	
	private void applyHeadStyle() {
		ViewUtils.applyHeadStyle(this);
	}
}
