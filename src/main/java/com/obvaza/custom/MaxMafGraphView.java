package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

/**
 * Inflates a graph with two scales and a value label, and keeps itself half as tall as it is wide.
 */
public class MaxMafGraphView extends FrameLayout{

	TextView valueLabel;
	
	RealTimeGraphView graphView;
	ScaleView leftScale, rightScale;
	
	public MaxMafGraphView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		initViews();
	}
	
	public MaxMafGraphView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		initViews();
	}
	
	public MaxMafGraphView(Context context){
		super(context);
		
		initViews();
	}

	private void initViews(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching, so the returned view is the layout root; its children are
		// looked up before it is added below.
		View rootView = inflater.inflate(2131493147, this, false);
		
		graphView = (RealTimeGraphView) rootView.findViewById(R.id.graphView);
		leftScale = (ScaleView) rootView.findViewById(R.id.leftScale);
		rightScale = (ScaleView) rootView.findViewById(R.id.rightScale);
		valueLabel = (TextView) rootView.findViewById(R.id.valueLabel);
		
		addView(rootView);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		//make this layout half as tall as it is wide
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.getMode(widthMeasureSpec)));
	}
	
	public void loadData(long carId){
		// Nothing is loaded unless isLite() returns true.
		if(ObvaZaApplication.getInstance().isLite()){
			new MaxMafGraphTask(this, carId).execute(new Void[0]);
		}
	}
	
	/**
	 * Compare the passed max value to the max value stored at the specified
	 * key.  If the passed value is larger, it will replace the stored value.
	 * Also, raises the graph view's max Y to the new value and its max X to
	 * the next multiple of 1000 past the key, if they are larger.
	 */
	final void updateScaleRange(SparseIntArray maxValues, float maxValue, int key){
		// Values are kept as rounded thousandths: 1.2345 is stored as 1235.
		int value = Math.round(maxValue * 1000);
		if(graphView.getMaxY() < value){
			graphView.setMaxY(value);
		}
		
		//Scale always displays one more range after the last graphed value
		//Find the next whole multiple of 1000 past the last recorded key value
		int intervalNum = (key / 1000) + 1;
		// Example: key 2500 gives 3000, and key 3000 gives 4000, because an exact multiple still
		// moves on one interval.
		int graphMaxX = 1000 * intervalNum;
		if(graphView.getMaxX() < graphMaxX){
			graphView.setMaxX(graphMaxX);
		}
		
		// SparseIntArray.get returns 0 for a missing key, so a new key is stored only when its
		// value is above 0.
		if(maxValues.get(key) < value){
			maxValues.put(key, value);
		}
	}
	
	/**
	 * Divides the max y-value into the number of levels and returns
	 * a label for each level, from low to high
	 */
	final String[] buildScaleLabels(float maxY, int numLevels){
		// Labels start at 0 and end one step below maxY: maxY 100 with 4 levels gives 0, 25, 50,
		// 75. With 0 levels the result is an empty array.
		float valueStep = maxY / numLevels;
		String[] labels = new String[numLevels];
		for(int i = 0; i < labels.length; i++){
			labels[i] = String.valueOf(Math.round(valueStep * i));
		}
		return labels;
	}
	
	/**
	 * Generate labels for x axis, one per thousand
	 * @param maxX largest x value to label
	 */
	String[] buildAxisLabels(int maxX){
		//one label per whole thousand, plus one past the last one
		int divisor = 1000;
		int intervalMaxX = maxX / divisor;
		// Example: maxX 3500 gives 5 labels, "0" through "4".
		String[] intervalLabels = new String[intervalMaxX + 2];
		for(int i = 0; i < intervalLabels.length; i++){
			intervalLabels[i] = String.valueOf(i);
		}

		return intervalLabels;
	}
	
	
}
