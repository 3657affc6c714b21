/*
 * Shows one dot per page of an attached ViewPager, leaving out the last pageCountOffset pages, and
 * keeps the dot of the selected page marked. setViewPager registers this view as the pager's
 * page-change listener and builds the dots. onPageSelected then moves the selected state from the
 * dot at selectedIndex to the new position. Any size change posts a PaginationUpdateRunnable
 * through requestRebuild, and rebuildIndicators recreates every dot from the adapter count and the
 * pager's current item.
 */
package com.obvaza.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvaza.R;
import com.obvaza.util.BitmapUtils;

public class PaginationView extends LinearLayout implements ViewPager.OnPageChangeListener {
	
	Paint paint;
	int selectedColor, unselectedColor, dotWidth, dotHeight, spacing;
	ViewPager viewPager;
	/**
	 * Child index of the dot last marked selected; onPageSelected reads it to clear that dot
	 * before marking the new one.
	 */
	private int selectedIndex;
	/**
	 * Subtracted from the adapter count when dots are built, so 5 pages with an offset of 1 give 4
	 * dots; a new value shows only at the next rebuild.
	 */
	private int pageCountOffset = 0; //Defines tail end pages that should not have pagination dots

	
	@TargetApi(11)
	public PaginationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAttributes(attrs);
	}
	public PaginationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes(attrs);
	}
	public PaginationView(Context context) {
		super(context);
		
		initAttributes(null);
	}
	
	private void initAttributes(AttributeSet attrs){
		if(attrs != null){
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PaginationView);
			dotWidth = Math.round(a.getDimension(1, BitmapUtils.dpToPxRounded(getContext(), 8)));
			dotHeight = Math.round(a.getDimension(3, BitmapUtils.dpToPxRounded(getContext(), 8)));
			selectedColor = a.getColor(0, ContextCompat.getColor(getContext(), 2131099857));
			unselectedColor = a.getColor(2, ContextCompat.getColor(getContext(), 2131099774));
			spacing = Math.round(a.getDimension(5, BitmapUtils.dpToPxRounded(getContext(), 2)));
			// Only the attribute branch reads the offset; without attributes it keeps its initial
			// 0.
			pageCountOffset = a.getInteger(4, 0);
			a.recycle();
		}
		else{
			dotWidth = Math.round(BitmapUtils.dpToPxRounded(getContext(), 8));
			dotHeight = Math.round(BitmapUtils.dpToPxRounded(getContext(), 8));
			selectedColor = ContextCompat.getColor(getContext(), 2131099857);
			unselectedColor = ContextCompat.getColor(getContext(), 2131099774);
			spacing = Math.round(BitmapUtils.dpToPxRounded(getContext(), 2));
		}
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}
	
	public void setPageCountOffset(int offset){
		this.pageCountOffset = offset;
	}
	
	public void setViewPager(ViewPager viewPager){
		// Returning early on the same pager avoids registering this listener twice and rebuilding
		// for nothing.
		if(this.viewPager == viewPager){
			return;
		}
		if(this.viewPager != null){
			//Clear the existing listener
			this.viewPager.removeOnPageChangeListener(this);
		}
		// rebuildIndicators calls getAdapter() without a null check, so an adapter must be present
		// before the pager is stored.
		if(viewPager.getAdapter() == null){
			throw new IllegalStateException("ViewPager does not have an adapter instance. ViewPager needs to be configured first before setting up with this PaginationView");
		}
		
		this.viewPager = viewPager;
		this.viewPager.addOnPageChangeListener(this);
		//Set up dot pagination
		rebuildIndicators();
	}
	
	public void requestRebuild(){
		post(new PaginationUpdateRunnable(this));
	}
	
	final void rebuildIndicators(){
		if(viewPager != null){
			int count = viewPager.getAdapter().getCount();
			removeAllViews();
			int currentPage = viewPager.getCurrentItem();
			selectedIndex = currentPage;
			for(int i = 0; i < count - pageCountOffset; i++){
				PaginationDotView dot = new PaginationDotView(this, getContext());
				dot.setOnClickListener(new PaginationClickListener(this, i));
				// When the current page lies in the offset tail, no dot is selected.
				if(i == currentPage){
					dot.setSelected(true);
				}
				addView(dot);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// getChildAt returns null for an index past the last dot, so pages in the offset tail
		// leave every dot unselected while selectedIndex still follows the pager.
		View deselecting = getChildAt(selectedIndex);
		if(deselecting != null){
			deselecting.setSelected(false);
			deselecting.invalidate();
		}
		
		View selecting = getChildAt(position);
		if(selecting != null){
			selecting.setSelected(true);
			selecting.invalidate();
		}
		selectedIndex = position;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		//change has occurred, requires rebuilding of view.
		requestRebuild();
	}
}
