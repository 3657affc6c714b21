/*
 * Horizontally scrolling adapter view that keeps child views only for the items covering its
 * width. scrollPosition is the offset from the start, and each onLayout turns the change since the
 * last pass into dX. It then recycles children pushed past either edge, fills gaps from the
 * adapter reusing those views, and lays the children out in a row. Flings run through a Scroller
 * that keeps requesting layouts until it stops. Touches go both to interception and to a gesture
 * detector whose listener, like the data observer, is a separate class holding this view.
 */
package com.obvaza.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

	public boolean enabled = true;

	protected ListAdapter adapter;
	protected int scrollPosition;
	protected int prevScrollPosition;
	protected boolean touching;
	protected float downX;
	protected boolean intercepting;
	protected float downY;
	protected Scroller scroller;

	private GestureDetector gestureDetector;
	/**
	 * Adapter position just left of the first child, -1 when there is none; rightIndex is the next
	 * position to add on the right.
	 */
	int leftIndex = -1;
	private int rightIndex = 0;
	/**
	 * Stays Integer.MAX_VALUE until fillRight adds the last adapter item and sets the real limit.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	/**
	 * X offset of the first child's left edge, negative once items have scrolled off to the left.
	 */
	private int removedWidth = 0;
	private Queue<View> recycler = new LinkedList<View>();
	boolean needsReset = false;

    AdapterView.OnItemSelectedListener itemSelectedListener;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;
	
	private DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
	private GestureDetector.OnGestureListener gestureListener = new HorizontalListViewGestureListener(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
	}

	private void resetState() {
        leftIndex = -1;
        rightIndex = 0;
		removedWidth = 0;
		prevScrollPosition = 0;
		scrollPosition = 0;
		maxScrollX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception starts only after a move of more than 10px on either axis; from then until
		// ACTION_UP or ACTION_CANCEL this view takes the gesture.
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return super.onTouchEvent(ev);
	}

	protected boolean handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touching = true;
			downX = ev.getX();
			downY = ev.getY();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			if (touching && !intercepting) {
				float xDiff = ev.getX() - downX;
				float yDiff = ev.getY() - downY;

				if (Math.abs(xDiff) > 10 || Math.abs(yDiff) > 10) {
					// Gives the base class a synthesized ACTION_DOWN at the original touch point,
					// so it sees the gesture begin before this view starts intercepting.
					MotionEvent boostrapEvent = MotionEvent
							.obtain(ev);
					boostrapEvent.setAction(MotionEvent.ACTION_DOWN);
					boostrapEvent.setLocation(ev.getX() - xDiff,
							ev.getY() - yDiff);
					super.onTouchEvent(boostrapEvent);
					intercepting = true;
				}
			}

		}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (touching) {
				touching = false;

				if (intercepting) {
					intercepting = false;
				}
			}
		}
			break;
		}

		return intercepting;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			return;
		}
		
		if (adapter != null) {
			if (this.adapter != null) {
				this.adapter.unregisterDataSetObserver(dataObserver);
			}
			
			this.adapter = adapter;

			this.adapter.registerDataSetObserver(dataObserver);
			resetLayout();
		} else if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
	}
	
	final void		resetLayout() {
		// State and scroller are reset before the children go, and requestLayout then rebuilds
		// from position 0.
		resetState();
		removeAllViewsInLayout();
		requestLayout();		
	}

	@Override
	public void setSelection(int position) {
	}

	private void addChildView(View child, int index) {
		if (child != null) {
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Passing true skips a layout request because this runs inside onLayout; children
			// without params get MATCH_PARENT both ways.
			addViewInLayout(child, index,
					params == null ? new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
							: params, true);

			child.measure(MeasureSpec.makeMeasureSpec(getWidth(),
					MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(
					getHeight(), MeasureSpec.AT_MOST));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int w, int h) {
		super.onLayout(changed, l, t, w, h);

		if (adapter == null) {
			return;
		}

		// Rebuilds all children from scratch but keeps the last scroll position.
		if (needsReset) {
			int currentPos = prevScrollPosition;
			resetState();
			removeAllViewsInLayout();
			scrollPosition = currentPos;
			needsReset = false;
		}

		if (scroller.computeScrollOffset()) {
			scrollPosition = scroller.getCurrX();
		}

		if (scrollPosition <= 0) {
			scrollPosition = 0;
			scroller.forceFinished(true);
		}

		if (scrollPosition >= maxScrollX) {
			scrollPosition = maxScrollX;
			scroller.forceFinished(true);
		}

		// dX is how far the children move this pass: going from 0 to 120 gives -120, shifting
		// everything 120 px left.
		int dX = prevScrollPosition - scrollPosition;

		removeOffscreenChildren(dX);
		fillViews(dX);
		positionChildren(dX);

		prevScrollPosition = scrollPosition;

		// While a fling runs, layout is requested again and a runnable is posted, so the next
		// position is read from the scroller.
		if (!scroller.isFinished()) {
			requestLayout();

			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	private void fillViews(int dX) {
		int rightEdge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			rightEdge = child.getRight();
		}
		fillRight(rightEdge, dX);

		int leftEdge = 0;
		child = getChildAt(0);
		if (child != null) {
			leftEdge = child.getLeft();
		}
		fillLeft(leftEdge, dX);

	}

	private void fillRight(int rightEdge, int dX) {
		while (rightEdge + dX < getWidth() && rightIndex < adapter.getCount()) {
			View child = adapter.getView(rightIndex, recycler.poll(), this);
			if (child != null) {
				addChildView(child, -1);
				rightEdge += child.getMeasuredWidth();
			}

			if (rightIndex == adapter.getCount() - 1) {
                // Set when the last item is added. With prevScrollPosition 0, width 480 and a
                // right edge of 900, the limit is 420; content narrower than the view clamps it to
                // 0.
                maxScrollX = prevScrollPosition + rightEdge - getWidth();
			}

			if (maxScrollX < 0) {
				maxScrollX = 0;
			}
			rightIndex++;
		}
	}

	private void fillLeft(int leftEdge, int dX) {
		while (leftEdge + dX > 0 && leftIndex >= 0) {
			View child = adapter.getView(leftIndex, recycler.poll(), this);
			if (child != null) {
				addChildView(child, 0);
				leftEdge -= child.getMeasuredWidth();
				// Moves the first-child offset left by the new child's width so positionChildren
				// starts at the right place.
				removedWidth -= child.getMeasuredWidth();
			}
			leftIndex--;
		}
	}

	private void removeOffscreenChildren(int dX) {
		View leftmostChild = getChildAt(0);
		// A child whose right edge would be at or left of 0 after the shift is recycled, and
		// leftIndex moves past it.
		while (leftmostChild != null && leftmostChild.getRight() + dX <= 0) {
			removedWidth += leftmostChild.getMeasuredWidth();
			recycler.offer(leftmostChild);
			removeViewInLayout(leftmostChild);
			leftIndex++;
			leftmostChild = getChildAt(0);
		}

		View rightmostChild = getChildAt(getChildCount() - 1);
		while (rightmostChild != null
				&& rightmostChild.getLeft() + dX >= getWidth()) {
			recycler.offer(rightmostChild);
			removeViewInLayout(rightmostChild);
			rightIndex--;
			rightmostChild = getChildAt(getChildCount() - 1);
		}
	}

	private void positionChildren(int dX) {
		int childCount = getChildCount();
		if (childCount > 0) {
			// Applies this pass's shift once, then places the children end to end at the top.
			// removedWidth -200 and dX -50 put the first child at -250.
			removedWidth += dX;
			int left = removedWidth;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				int right = left + child.getMeasuredWidth();
				child.layout(left, 0, right, child.getMeasuredHeight());
				left = right;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The gesture detector sees every event, even ones a child handled, and either result
		// marks the event handled.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		synchronized (this) {
			// Velocity is negated so a leftward swipe, with negative velocityX, increases
			// scrollPosition, bounded to 0..maxScrollX.
			scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0,
					maxScrollX, 0, 0);
		}
		requestLayout();

		return true;
	}

	protected boolean stopFling(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

}
