/*
 * Scroll view that passes scroll changes to an optional listener and can test whether a child lies
 * within the visible scrolled area.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class DashboardScrollView extends ScrollView {
	public static final String TAG = "DashboardScrollView";

	private Rect childRect = new Rect();
	private Rect scrollRect = new Rect();
	private BoundsListener scrollListener = null;
	public DashboardScrollView(Context context) {
		super(context);
	}
	
	public DashboardScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DashboardScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	public void setScrollViewListener(BoundsListener l) {
		scrollListener = l;
	}
	
	/**
	 * The child's hit rect, in its parent's coordinates, is tested against the viewport in scroll
	 * coordinates. With scrollY 300 and height 800 the window spans 300 to 1100, so a child from
	 * 1000 to 1200 counts as visible.
	 */
	public boolean isChildVisible(View child) {
		child.getHitRect(childRect);
		
		scrollRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
		
		return Rect.intersects(scrollRect, childRect);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (scrollListener != null) {
			scrollListener.onBoundsChanged(l, t, oldl, oldt);
		}
	}	
}
