/*
 * Inflates a graph panel with a time scale, a fixed 0 to 100 percent scale, a graph bounded to
 * 0..100 and a value text, and keeps its height at half its width. updateData starts an
 * EngineLoadTimeTask with the running time only when the application reports isLite. The
 * package-private fields and buildLabels are reachable from that task class, which is in the same
 * package.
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
import com.obvaza.settings.DateHelper;

public class EngineLoadTimeView extends FrameLayout {
	ScaleView primaryScale;
	private ScaleView percentScale;
	RealTimeGraphView graphView;
	TextView valueText;
	boolean attached;
	
	public EngineLoadTimeView(Context context) {
		super(context);
		initViews();
	}

	public EngineLoadTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public EngineLoadTimeView(Context context, AttributeSet attrs,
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
		View root = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_engine_load_time, this, false);
		graphView = (RealTimeGraphView) root.findViewById(R.id.engineLoadGraphView);
		primaryScale = (ScaleView) root.findViewById(R.id.timeScale);
		percentScale = (ScaleView) root.findViewById(R.id.percentScaleView);
		valueText = (TextView) root.findViewById(R.id.valueText);
		
		percentScale.setScales(new String[] {"0", "25", "50", "75", "100"});
		graphView.setMaxY(100);
		graphView.setMinY(0);
		
		addView(root);
	}	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is half the width size, with the width's mode, so 720 wide gives 360
		// high.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) / 2, View.MeasureSpec.getMode(widthMeasureSpec)));
	}
	
	public void updateData(long runningTimeSec) {
		if (ObvaZaApplication.getInstance().isLite()) {
			EngineLoadTimeTask task = new EngineLoadTimeTask(this, runningTimeSec);
			task.execute();
		}		
	}
	
	/**
	 * Splits range into interval equal steps by integer division and returns interval + 1 labels.
	 * Range 3600 with interval 4 gives steps of 900 and labels for 0, 900, 1800, 2700 and 3600; an
	 * interval of 0 throws ArithmeticException.
	 */
	final String[]	buildLabels(long range, int interval) {
		DateHelper dh = DateHelper.getInstance();
		
		long	step = range / interval;
		String	labels[] = new String[interval + 1];
		
		for(int i = 0;i <= interval;i++) {
			labels[i] = dh.formatDurationShort(Math.round(i * step));
		}
		
		return labels;
	}
}
