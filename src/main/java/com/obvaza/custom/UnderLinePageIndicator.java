/*
 * Tracks a ViewPager through its page change callbacks and draws one filled rectangle: a page's
 * share of the padded width, placed at the current page plus the scroll offset. Each scroll resets
 * the paint to full alpha and cancels a running fade. Selecting a page or the pager going idle
 * calls scheduleFade, which posts showRunnable after FADE_DELAY. setViewPager must be called
 * before anything is drawn.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a line under the current page of a ViewPager, following the pager while it scrolls. With
 * fading on, the line shows while the pages move and fades out once they come to rest.
 */
public class UnderLinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean fadeEnabled = true;
    /** Alpha lost per fade step; a step runs every 30 ms. */
    int fadeStep;
    final FadeOutRunnable fadeRunnable = new FadeOutRunnable();
    private final Runnable showRunnable = new ShowIndicatorRunnable(this);
    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private ViewPager viewPager;
    private int currentPage;
    private float positionOffset;

    public UnderLinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
        // Integer math: 400 / 30 = 13 steps, and 255 / 13 = 19 alpha per step.
        fadeStep = 0xFF / (FADE_LENGTH / 30);
        // FadeOutRunnable is built in the field initialiser without a view, so the indicator is
        // handed to it here.
        fadeRunnable.indicator = this;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
        scheduleFade();
    }

    private void scheduleFade() {
        if (fadeEnabled) {
            // Both pending runnables are removed first so that repeated calls leave one delayed
            // post, and the line starts again from full alpha.
            removeCallbacks(fadeRunnable);
            removeCallbacks(showRunnable);
            paint.setAlpha(0xFF);
            postDelayed(showRunnable, FADE_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // E.g. 400 px of content and 4 pages give 100 px per page; page 1 with offset 0.5 gives
        // left = 150, a rectangle from 150 to 250.
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fadeEnabled) {
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        positionOffset = 0;
        invalidate();
        scheduleFade();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scheduleFade();
        }
    }
}
