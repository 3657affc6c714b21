/*
 * Card that shows fuel economy from the live OBD session as a dot gauge, a ratio text, an hourly
 * consumption text and two scrolling trace graphs. Session updates arrive through SessionListener
 * while the card is registered with the tracker. Each matching update rewrites the texts and gauge
 * at once, then submits a FuelTrimUpdater, which calls plotTrace with the session's snapshots.
 * createContentView must run before any update or label method, because those write to the views
 * it binds.
 */
package com.obvaza.graph;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.model.Car;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.SyncStatus;
import com.obvaza.progress.DotProgressBar;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FuelTrimPanel extends BaseCard implements SessionListener {
	public static final String TAG = "do";

	final double minTrim = 0;
	/**
	 * Economy value that fills the gauge to 100%; see the percentage formula in onSessionUpdated.
	 */
	final double targetTrim = 40;
	final double maxTrim = 99;
	final double minValue = 0;
	/**
	 * Running maximum of computeRatio() over plotted snapshots, used as the consumption graph's Y
	 * ceiling; it starts at 0.0028, only ever grows and is never reset.
	 */
	double peakConsumption = 0.0028;
	final double baseline = 0;
	
	ObdTracker dataManager = ServiceLocator.getObdTracker();
	UnitPreferences unitFormatter = ServiceLocator.getUnitPreferences();
	TaskExecutor mainThreadExecutor = TaskExecutor.getInstance();
	
	private DecimalFormat ratioFormat = new DecimalFormat("0.0");
	private DecimalFormat consumptionFormat = new DecimalFormat("0.00");

	private DotProgressBar progressGauge;
	private TextView fuelRatioText;
	private TextView fuelConsumptionText;
	private TextView syncStatusText;	
	private RealTimeGraphView fuelTrimGraph;
	private RealTimeGraphView consumptionGraph;	
	
	public FuelTrimPanel(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container){
		View view = inflater.inflate(R.layout.panel_fuel_trim, container, false);
		
		progressGauge = (DotProgressBar) view.findViewById(R.id.progress_bar);
		fuelRatioText = (TextView) view.findViewById(R.id.value_fuel_ratio);
		fuelConsumptionText = (TextView) view.findViewById(R.id.percent_fuel);
		syncStatusText = (TextView) view.findViewById(R.id.measure_unit);
		fuelTrimGraph = (RealTimeGraphView) view.findViewById(R.id.fuel_trim);
		consumptionGraph = (RealTimeGraphView) view.findViewById(R.id.average_consumption);
		
		ViewUtils.applyTheme(view);
		ViewUtils.applyCardStyle(view.findViewById(R.id.card_color));
		
		return view;
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		// Registering here and removing in onConnected means session updates reach this card only
		// between those two callbacks.
		dataManager.addSessionListener(this);
		addContentView();
	}

	@Override
	public void onConnected() {
		super.onConnected();
		dataManager.removeSessionListener(this);
	}

	@Override
	public void onSessionUpdated(ObdCommand command, ObdSession session) {
		switch (command) {
			case AIR_FUEL_RATIO_COMMANDED:
			case MAF:
			case COMPOUND_FAST_1:
			case COMPOUND_FAST_2:
			case COMPOUND_FAST_3:
			case COMPOUND_SLOW:
			case COMPOUND_FUEL_TRIMS: {
				double v = session.getFuelEconomy();
				
				// This simplifies to v * 2.5: v = 20 gives 100 - (20 * 100) / 40 = 50%, v = 40
				// gives 100%, and larger values are clamped below.
				double roundTrip = 100 - ((targetTrim - v) * 100 ) / targetTrim;
				
				if (roundTrip > 100) roundTrip = 100;
				else if (roundTrip < 0) roundTrip = 0;
				
				// A non-positive economy is treated as no reading; the gauge still gets the
				// clamped percentage, which is 0 in that case.
				if (v <= 0) {
					fuelRatioText.setText(getString(R.string.no_data));
				} else {
					fuelRatioText.setText(ratioFormat.format(unitFormatter.convertEconomyToDisplay(session.getCar(), v)));
				}
				
				
				progressGauge.setPercentage(roundTrip);
				// Fuel flow is multiplied by 3600, the seconds in an hour, to match the "/h"
				// suffix appended to the volume label.
				fuelConsumptionText.setText(getFormattedString(R.string.format_percent_fuel, consumptionFormat.format( unitFormatter.toDisplayEconomy(session.getCar(), session.getFuelFlow() * 3600)), unitFormatter.getCurrentVolumeLabel() + "/h"));

				// The graph redraw is handed to FuelTrimUpdater through trySubmitBackground, while
				// the texts and gauge above are set directly.
				mainThreadExecutor.trySubmitBackground(new FuelTrimUpdater(this, session));
				
				break;
			}
		}			
	}

	/**
	 * Walks snapshots newest first, placing them at x = 280 down to x = 1, so at most 280 points
	 * are drawn; with 300 snapshots the oldest 20 are skipped.
	 */
	void plotTrace(List<EngineData> list) {
		int size = list.size();
		int x = 280;
		SparseIntArray series = new SparseIntArray(280);
		SparseIntArray consumptions = new SparseIntArray(280);
		
		for (int i = size - 1; i >= 0; i--) {
			final EngineData item = list.get(i);
			// Values are scaled by 100000 before the int cast because SparseIntArray holds only
			// ints, so 0.5 becomes 50000.
			double preparedValue = item.getOdometer() * 100000;
			
			series.put(x, (int) preparedValue);
			consumptions.put(x, (int) (item.computeRatio() * 100000));
			if (peakConsumption < item.computeRatio())
				peakConsumption = item.computeRatio();
			
			x--;
			if (x <= 0)
				break;
		}
		
		// Fixed ceiling of maxTrim * 100000 = 9,900,000, in the same scaled units as the series.
		fuelTrimGraph.setMaxY((int) (maxTrim*100000));
		fuelTrimGraph.setMinY((int) minValue);
		fuelTrimGraph.setMaxX(280);
		fuelTrimGraph.setMinX(0);
		fuelTrimGraph.setData(series);
		
		
		// The ceiling follows the running peak, so the initial 0.0028 gives 280.
		consumptionGraph.setMaxY((int)(peakConsumption * 100000));
		consumptionGraph.setMinY((int) minValue);
		consumptionGraph.setMaxX(280);
		consumptionGraph.setMinX(0);	
	
		consumptionGraph.setData(consumptions);
	}	

	@Override
	public void onCarSelected(Car car) {
		
	}

	private void addContentView() {
		// Shows the current economy unit label; this runs on connecting and again after a sync
		// completes or fails.
		syncStatusText.setText(unitFormatter.getCurrentEconomyLabel());
	}
	
	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		switch (status) {
			case COMPLETED:
			case FAILED: addContentView(); break;
			default: break;
		}
	}
}
