package com.obvaza.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press lifts a row, dragging moves it (the list
 * scrolls near its edges) and releasing drops it, which is reported to the DropListener. While a
 * RemoveListener is set, flinging the lifted row sideways removes it instead.
 */
public class DragSortListView extends ListView {
    /** 0 while idle, 4 while a row is being dragged. */
    int dragState = 0;
    /** Edge auto-scroll speed at full depth, in pixels per millisecond. */
    float maxScrollSpeed = 0.5f;
    private boolean dragEnabled = true;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private final SpeedProfile scrollProfile = new LinearSpeedProfile(this);
    private final SwipeLayout swipe = new SwipeLayout(this);
    private final AdapterChangeObserver observer = new AdapterChangeObserver(this);
    private final Paint floatPaint = new Paint();
    private final GestureDetector pressDetector;
    private ListAdapter observedAdapter;
    private int srcPos;
    private int dstPos;
    private View dragRow;
    private Bitmap floatBitmap;
    private float floatY;
    private float touchOffsetY;
    private long lastMoveTime;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatPaint.setAlpha(200);
        pressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e);
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** While off, a long press lifts no row. */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
        swipe.enabled = removeListener != null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragState != 4) {
            pressDetector.onTouchEvent(event);
            if (dragState != 4) {
                return super.dispatchTouchEvent(event);
            }
        }
        swipe.onTouchEvent(event);
        // The fling listener may already have ended the drag.
        if (dragState != 4) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveTo(event.getY());
                int from = srcPos - getHeaderViewsCount();
                int to = dstPos - getHeaderViewsCount();
                endDrag();
                if (dropListener != null) {
                    dropListener.onDrop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private boolean isDataPosition(int position) {
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    private void startDrag(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (!dragEnabled || !isDataPosition(position)) {
            return;
        }
        dragRow = getChildAt(position - getFirstVisiblePosition());
        if (dragRow == null || dragRow.getWidth() == 0 || dragRow.getHeight() == 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(dragRow.getWidth(), dragRow.getHeight(), Bitmap.Config.ARGB_8888);
        dragRow.draw(new Canvas(floatBitmap));
        dragRow.setVisibility(View.INVISIBLE);
        srcPos = dstPos = position;
        touchOffsetY = event.getY() - dragRow.getTop();
        floatY = dragRow.getTop();
        lastMoveTime = SystemClock.uptimeMillis();
        swipe.startDrag(event);
        dragState = 4;
        // The list's own handling of this gesture (scrolling, clicks) ends here.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void moveTo(float y) {
        floatY = y - touchOffsetY;
        // Near the top or bottom sixth of the list it scrolls, faster the deeper the finger is.
        long now = SystemClock.uptimeMillis();
        float edge = getHeight() / 6f;
        if (edge > 0 && (y < edge || y > getHeight() - edge)) {
            float depth = y < edge ? (edge - y) / edge : (y - getHeight() + edge) / edge;
            int dy = Math.round(scrollProfile.getSpeed(Math.min(depth, 1f), now - lastMoveTime) * (now - lastMoveTime));
            scrollListBy(y < edge ? -dy : dy);
        }
        lastMoveTime = now;
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (isDataPosition(position)) {
            dstPos = position;
        } else if (y < 0 || position == getHeaderViewsCount() - 1) {
            dstPos = getHeaderViewsCount();
        } else if (position == INVALID_POSITION && y >= getHeight()) {
            dstPos = getCount() - getFooterViewsCount() - 1;
        }
        invalidate();
    }

    /**
     * Ends the drag; with remove set the lifted row goes to the RemoveListener. The fling speed
     * only decides that a fling happened.
     */
    void fling(boolean remove, float velocityX) {
        if (dragState != 4) {
            return;
        }
        int which = srcPos - getHeaderViewsCount();
        endDrag();
        if (remove && removeListener != null) {
            removeListener.onRemove(which);
        }
    }

    /** Drops the lifted row back where it was, reporting nothing. */
    void cancelDrag() {
        if (dragState == 4) {
            endDrag();
        }
    }

    private void endDrag() {
        dragState = 0;
        if (dragRow != null) {
            dragRow.setVisibility(View.VISIBLE);
            dragRow = null;
        }
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragState == 4 && floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, swipe.offset, floatY, floatPaint);
        }
    }
}
