/*
 * Inflates a graph panel with two scales, a real-time graph and a value text, and keeps its height
 * at half its width. updateData starts a FuelEconomyOverRpmTask with the odometer number only when
 * the application reports isLite. The label builders and package-private fields can be reached by
 * that task class in the same package.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

public class FuelEconomyOverRpmView extends FrameLayout {
	ScaleView primaryScale;
	ScaleView secondaryScale;
	RealTimeGraphView graphView;
	TextView valueText;
	boolean attached;
	
	public FuelEconomyOverRpmView(Context context) {
		super(context);
		initViews();
	}

	public FuelEconomyOverRpmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FuelEconomyOverRpmView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	@Override 
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		attached = false;
	}	
	
	private void initViews() {
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_fuel_economy_over_rpm, this, false);
		graphView = (RealTimeGraphView) root.findViewById(R.id.fuelEconomyGraphView);
		primaryScale = (ScaleView) root.findViewById(R.id.primaryScale);
		secondaryScale = (ScaleView) root.findViewById(R.id.secondaryScale);
		valueText = (TextView) root.findViewById(R.id.valueText);

		addView(root);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int mode = View.MeasureSpec.getMode(widthMeasureSpec);
		// Height becomes half the width with the width's mode, so 720 wide gives 360 high.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width / 2, mode));
	}
	
	public void updateData(long odomoterNumber) {
		if (ObvaZaApplication.getInstance().isLite()) {
			FuelEconomyOverRpmTask task = new FuelEconomyOverRpmTask(this, odomoterNumber);
			task.execute();			
		}
	}
	
	/**
	 * Gives scales labels, each i * step rounded, with no final label at maxY. minY 0, maxY 30 and
	 * 3 scales give step 10 and labels "0", "10", "20". When maxY does not exceed minY the step is
	 * not positive and an empty array is returned.
	 */
	final String[]	buildLabels(double minY, double maxY, int scales) {
		double step = (maxY - minY) / scales;
		String[] labels;
		
		if (step > 0) {
			labels = new String[scales];
			
			for (int i = 0; i < scales; i++) {
				labels[i] = String.valueOf(Math.round(i * step));
			}
		} else {
			labels = new String[0];
		}
		
		return labels;
	}
	
	/**
	 * Makes maxValue / 1000 + 2 labels counting up from "0", so maxValue 6500 gives eight labels,
	 * "0" to "7".
	 */
	String[]	buildRpmLabels(int maxValue) {
		int count = maxValue / 1000 + 2;
		String[] labels = new String[count];
		
		for (int i = 0; i < count; i++) {
			int rpm = i;
			labels[i] = String.valueOf(rpm);
		}
		
		return labels;
	}

	
}
