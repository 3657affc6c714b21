/*
 * Builds a square gauge from four children made in code: an arc view filling the whole area, a
 * label near the top, a centered number and an icon near the bottom. onMeasure squares the view to
 * the smaller side and measures every child against it. onLayout then places the children at fixed
 * fractions of the height and scales the text to the width. setPercentage keeps arc and number in
 * step, and the color setters resolve resource ids before passing them to the arc.
 */
package com.obvaza.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.object.TypefaceCache;

public class ArcGaugeCompositeView extends ViewGroup {
	private TextView labelView;
	private TextView valueView;
	private ArcProgressView gauge;
	private ImageView iconView;
	
	public ArcGaugeCompositeView(Context context) {
		super(context);
		initViews();
	}

	public ArcGaugeCompositeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ArcGaugeCompositeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		labelView = new TextView(getContext());
		valueView = new TextView(getContext());
		gauge = new ArcProgressView(getContext());
		iconView = new ImageView(getContext());
		
		addView(labelView);
		addView(valueView);
		addView(gauge);
		addView(iconView);
		
		valueView.setTypeface(TypefaceCache.getInstance().getDefaultTypeface());
		valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		valueView.setGravity(Gravity.CENTER);
		
		labelView.setTypeface(TypefaceCache.getInstance().getDefaultTypeface());
		labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray3));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int		widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int		heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// UNSPECIFIED yields 0, so a parent that sets no bound on an axis ends up with a 0 by 0
		// view after the min below.
		widthSize = sizeForMode(widthMode, widthSize);
		heightSize = sizeForMode(heightMode, heightSize);

		// Forces a square: with 600 by 400 available, both sides become 400.
		widthSize = heightSize = Math.min(widthSize, heightSize);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
		}

		setMeasuredDimension(widthSize, heightSize);		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t;
		int w = r - l;
		
		gauge.layout(0, 0, w, h);
		// The icon is centered horizontally around height h - h/5, sized from the label's measured
		// width and height. The label is centered at h/5 and the value at h/2, so for h = 400 the
		// three vertical centers are 320, 80 and 200.
		iconView.layout(w / 2 - labelView.getMeasuredWidth() / 2, h - ((h / 5) + (labelView.getMeasuredHeight() / 2)), w / 2 + labelView.getMeasuredWidth() / 2, h - ((h / 5) - labelView.getMeasuredHeight() / 2));
		labelView.layout(w / 2 - labelView.getMeasuredWidth() / 2, (h / 5) - labelView.getMeasuredHeight() / 2, w / 2 + labelView.getMeasuredWidth() / 2, (h / 5) + labelView.getMeasuredHeight() / 2);
		valueView.layout(w / 2 - valueView.getMeasuredWidth() / 2, h / 2 - valueView.getMeasuredHeight() / 2, w / 2 + valueView.getMeasuredWidth() / 2, h / 2 + valueView.getMeasuredHeight() / 2);
		
		// update text size
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) w / 4.0f);
		// Text sizes are set in pixels from the width, so w = 400 gives a 100 px value and a 50 px
		// label. The measured sizes used above come from the pass before this change.
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) w / 8.0f);
	}
	
	private int sizeForMode(int mode, int size) {
		if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
			return size;
		} else {
			return 0;
		}
	}	
	
	public void setPercentage(double percentage) {
		this.gauge.setPercentage(percentage);
		// Math.round rounds half up, so 42.5 shows as 43 and 42.4 as 42, while the arc gets the
		// unrounded value.
		this.valueView.setText(String.valueOf(Math.round(percentage)));
	}
	
	public void setLabel(String label) {
		labelView.setText(label);
	}
	
	public void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}
	
	/**
	 * Takes a color resource id, not a color value, and resolves it through ContextCompat.
	 */
	public void setActiveColor(int activeColor) {
		this.gauge.setActiveColor(ContextCompat.getColor(getContext(), activeColor));
	}

	public void setDeactiveColor(int deactiveColor) {
		this.gauge.setDeactiveColor(ContextCompat.getColor(getContext(), deactiveColor));
	}
	
}
