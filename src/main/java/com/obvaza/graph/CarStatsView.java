/*
 * Shows a card of car figures: odometer, economy delta, the latest fuel economy and an odometer
 * adjusted for tire offsets. updateCarValues sets the unit labels straight away, then starts
 * EconomyTask and DistanceTask, which fill in the numbers from the background. It runs on connect,
 * on car selection, and after a sync completes or fails. Each tappable row opens a dialog through
 * its own listener class, and those listeners reach back into this card's package-visible fields.
 */
package com.obvaza.graph;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;

import java.text.DecimalFormat;

public class CarStatsView extends BaseCard {

	public static final String TAG = "bi"; 
	private TextView distanceUnitText;
	private TextView costUnitText;
	private TextView fuelUnitText;
	private TextView currencySymbolText; 
	TextView odometerText;
	TextView economyText;
	TextView costText;
	TextView averageText;
	/**
	 * This format is shared with EconomyTask, which uses it to show the latest economy with at
	 * most two decimals.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("#.##");

	/**
	 * DistanceTask shows this row and icon only when the adjusted odometer differs from the raw
	 * one.
	 */
	View differenceRow;
	View differenceIcon;
	


	public CarStatsView(Context context) { 
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.stats_view, container, false);
		differenceRow = rootView.findViewById(R.id.differenceRow); 
		differenceIcon = rootView.findViewById(R.id.differenceIcon);
		
		odometerText = (TextView) rootView.findViewById(R.id.mileageText);
		fuelUnitText = (TextView) rootView.findViewById(R.id.fuelUnitText);
		averageText = (TextView) rootView.findViewById(R.id.averageText);
		distanceUnitText = (TextView) rootView.findViewById(R.id.odometerUnitText);
		economyText = (TextView) rootView.findViewById(R.id.economyText);
		costUnitText = (TextView) rootView.findViewById(R.id.costUnitText);
		costText = (TextView) rootView.findViewById(R.id.costText);
		currencySymbolText = (TextView) rootView.findViewById(R.id.currencySymbolText);
		differenceRow.setOnClickListener(createRepairHistoryListener());
		rootView.findViewById(R.id.mileageRow).setOnClickListener(createMileageListener());
		rootView.findViewById(R.id.economyTextRow).setOnClickListener(createLatestEconomyListener()); // gets latest economy
		rootView.findViewById(R.id.costTextRow).setOnClickListener(createEconomyListener());

		return rootView;
	}

	private OnClickListener createRepairHistoryListener() {
		return new RepairHistoryClickListener(this); 
	}

	private OnClickListener createEconomyListener() {
		return new EconomyClickListener(this);
	}

	private OnClickListener createMileageListener() {
		return new MileageClickListener(this);
	}

	private OnClickListener createLatestEconomyListener() {
		return new LatestEconomyClickListener(this); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The four numbers get one eighth of the measured width each, e.g. a 480 px card gives 60
		// px text.
		float textWidth = getMeasuredWidth() / 8.0f;
		odometerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth);
		economyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth);
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth); 
		averageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth);
	}

	@Override
	public void onCarSelected(Car mCar) {
		updateCarValues(mCar);  
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		updateCarValues(carSelector.getCar()); 
	} 

	@Override
	public void onSyncStatusChanged(SyncStatus syncStatus) {
		// The switch reads the sync manager's own status, not the argument, and refreshes only
		// once a sync has completed or failed.
		switch (syncManager.getStatus()) {
		case COMPLETED:
		case FAILED:
			updateCarValues(carSelector.getCar()); 
			break;
		default: 
		} 
	}
	 
	private void updateCarValues(Car car) {
		currencySymbolText.setText(ServiceLocator.getCurrencyManager().getSelectedCurrencyCode());
		costUnitText.setText(units.getCurrentDistanceLabel());
		fuelUnitText.setText(units.getCurrentDistanceLabel());
		distanceUnitText.setText(units.getCurrentDistanceLabel());
		// With no car, zeros are shown and no background task is started.
		if (car == null) {
			costText.setText("0");
			odometerText.setText("0");
			averageText.setText("0");
			return;
		}
		new EconomyTask(this, car).execute();
		// The first test catches values too large for the int cast; the second catches values with
		// more than 7 digits, e.g. 12,345,678 shows the out-of-range text instead of starting
		// DistanceTask.
		if (car.getMileage() > Integer.MAX_VALUE || String.valueOf((int)car.getMileage()).length() > 7) {
			odometerText.setText(getString(R.string.obd2_out_of_range));
		} else {
			new DistanceTask(this, car).execute();
		}
	} 
}
