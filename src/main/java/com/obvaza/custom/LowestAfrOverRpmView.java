/*
 * Inflates a graph panel with an rpm scale, a fixed axis scale, a graph and a value text, and
 * keeps its height at half its width. updateData starts a LowestAfrOverRpmTask with the odometer
 * number only when the application reports isLite.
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

public class LowestAfrOverRpmView extends FrameLayout {
	ScaleView primaryScale;
	private ScaleView afrScale;
	RealTimeGraphView graphView;
	TextView valueText;
	
	public LowestAfrOverRpmView(Context context) {
		super(context);
		initViews();
	}

	public LowestAfrOverRpmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LowestAfrOverRpmView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_lowest_afr_over_rpm, this, false);
		graphView = (RealTimeGraphView) root.findViewById(R.id.afrGraphView);
		primaryScale = (ScaleView) root.findViewById(R.id.primaryScale);
		afrScale = (ScaleView) root.findViewById(R.id.afrScaleView);
		valueText = (TextView) root.findViewById(R.id.valueText);
		
		// The 9000..18000 graph range lines up with the labels 9 to 18 at 1000 graph units per
		// label unit, so the four labels sit 3000 apart.
		graphView.setMinY(9000);
		graphView.setMaxY(18000);
		
		afrScale.setScales(new String[] {"9", "12", "15", "18"});
		
		addView(root);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height spec is half the width size with the width's mode.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) / 2, View.MeasureSpec.getMode(widthMeasureSpec)));
	}
	
	public void updateData(long odometerNumber) {
		if (ObvaZaApplication.getInstance().isLite()) {
			LowestAfrOverRpmTask task = new LowestAfrOverRpmTask(this, odometerNumber);
			task.execute();			
		}
	}
	
	/**
	 * Makes maxValue / 1000 + 2 labels counting up from "0", so maxValue 6500 gives "0" through
	 * "7".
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
