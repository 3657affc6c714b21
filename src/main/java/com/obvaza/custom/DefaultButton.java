/*
 * Button that applies the shared ViewUtils default style from each constructor, so it looks the
 * same whether built in code or inflated from XML.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvaza.util.ViewUtils;

public class DefaultButton extends Button {
	public DefaultButton(Context context) {
		super(context);
		applyDefaultStyle();
	}
	
	public DefaultButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDefaultStyle();
	}
	
	public DefaultButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaultStyle();
	}
	
	private void applyDefaultStyle() {
		ViewUtils.applyDefaultStyle(this);
	}
}
