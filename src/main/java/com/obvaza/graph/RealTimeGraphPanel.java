/*
 * Card with four live sensor readouts and four scrolling trace graphs fed by the OBD session.
 * createContentView binds the views, wires the help and settings click handlers and fixes the axis
 * ranges. onConnecting registers for session updates and calls addContentView, which draws the
 * current session and applies the graph visibility and aspect preferences. Each relevant update
 * rewrites some texts directly; when graphs are enabled, it also submits a GraphRefreshTask that
 * calls plotTrace to refill all four graphs from the session snapshots. onCarSelected seeds the
 * maximum used to scale speedGraph.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.model.Car;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.settings.GraphType;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RealTimeGraphPanel extends BaseCard implements SessionListener {
	public static final String TAG = "dt";
				
	private ObdTracker dataManager = ServiceLocator.getObdTracker();
	private UnitPreferences unitFormatter = ServiceLocator.getUnitPreferences();
	private TaskExecutor mainThreadExecutor = TaskExecutor.getInstance();	
	
	private TextView rpmText;
	private TextView speedText;
	private TextView fuelRatioText;
	private TextView fuelTrimText;
	private RealTimeGraphView loadGraph;
	private RealTimeGraphView speedGraph;
	private RealTimeGraphView rpmGraph;
	private RealTimeGraphView fuelRatioGraph;
	/**
	 * Set from preferences in addContentView; while it is false, session updates change only the
	 * texts and no graph refresh is submitted.
	 */
	private boolean graphEnabled;
	/**
	 * Running maximum of getRpm() across plotted snapshots, replaced by the selected car's
	 * getMaxMaf(); plotTrace uses it for speedGraph's Y ceiling.
	 */
	private double maxSpeed;
	private DecimalFormat decimalFormat = new DecimalFormat("0.0");
	/**
	 * Mirrors the last seen isEnabled() value, starting as true, so updateFuelRatio recolours the
	 * ratio text only when that value flips.
	 */
	private boolean firstDraw = true;
	
	
	public RealTimeGraphPanel(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container){
		View view = inflater.inflate(R.layout.panel_real_time_graph, container, false);
		
		
		rpmText = (TextView) view.findViewById(R.id.load_text);
		speedText = (TextView) view.findViewById(R.id.speed_text);
		fuelRatioText = (TextView) view.findViewById(R.id.fuel_ratio_text);
		fuelTrimText = (TextView) view.findViewById(R.id.fuel_trim_text);
		
		loadGraph = (RealTimeGraphView) view.findViewById(R.id.load_graph);
		speedGraph = (RealTimeGraphView) view.findViewById(R.id.speed_graph);
		rpmGraph = (RealTimeGraphView) view.findViewById(R.id.rpm_graph);
		fuelRatioGraph = (RealTimeGraphView) view.findViewById(R.id.fuel_ratio_graph);
		
		
		ViewUtils.applyTheme(view);
		ViewUtils.applyCardStyle(view.findViewById(R.id.card_color));
		

		// A tap on the card opens sensor settings, while each info icon has its own handler that
		// shows a help dialog.
		view.setOnClickListener(new OpenSensorSettingsListener(this));
		view.findViewById(R.id.speed_graph_info).setOnClickListener(new FirstInfoClickListener(this));
		view.findViewById(R.id.rpm_graph_info).setOnClickListener(new SecondInfoClickListener(this));
		view.findViewById(R.id.fuel_ratio_graph_info).setOnClickListener(new ThirdInfoClickListener(this));
		view.findViewById(R.id.load_graph_info).setOnClickListener(new FourthInfoClickListener(this));
		
		// The X range 0..280 matches the 280-slot window that plotTrace fills; speedGraph and
		// fuelRatioGraph get their Y ceilings in plotTrace.
		speedGraph.setMinY(0);
		speedGraph.setMaxX(280);
		speedGraph.setMinX(0);
		
		// Fixed Y range of 8000 to 21000 in the ×1000 units plotTrace uses, which corresponds to
		// raw values from 8.0 to 21.0.
		rpmGraph.setMaxY(21000);
		rpmGraph.setMinY(8000);
		rpmGraph.setMaxX(280);
		rpmGraph.setMinX(0);
		
		fuelRatioGraph.setMinY(0);
		fuelRatioGraph.setMaxX(280);
		fuelRatioGraph.setMinX(0);
		
		// loadGraph receives rounded accuracy values without scaling, so its 0 to 100 range
		// applies to them directly.
		loadGraph.setMaxY(100);
		loadGraph.setMinY(0);
		loadGraph.setMaxX(280);
		loadGraph.setMinX(0);
		
		return view;
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		dataManager.addSessionListener(this);
		addContentView();
	}

	@Override
	public void onConnected() {
		super.onConnected();
		dataManager.removeSessionListener(this);
	}

	private void addContentView() {
		// Draws whatever the current session already holds before reading preferences, so the
		// graphs have data before the next update arrives.
		plotTrace(SessionProvider.getSession());		
		
		SharedPreferences prefs = GraphSettingsHelper.getGraphPrefs(getContext(), GraphType.SENSORS);
		
		graphEnabled = prefs.getBoolean("PrefGraphEnabled", true); 
		
		if (graphEnabled) {
			loadGraph.setVisibility(View.VISIBLE);
			speedGraph.setVisibility(View.VISIBLE);
			rpmGraph.setVisibility(View.VISIBLE);
			fuelRatioGraph.setVisibility(View.VISIBLE);
			
			// Missing preferences fall back to loadGraph's own aspect; the same aspect is then
			// applied to all four graphs, and requestLayout makes it take effect.
			int aspectX = prefs.getInt("PrefGraphAspectX", loadGraph.getAspectX());
			int aspectY = prefs.getInt("PrefGraphAspectY", loadGraph.getAspectY());
			
			loadGraph.setAspectX(aspectX);
			loadGraph.setAspectY(aspectY);
			
			speedGraph.setAspectX(aspectX);
			speedGraph.setAspectY(aspectY);
			
			rpmGraph.setAspectX(aspectX);
			rpmGraph.setAspectY(aspectY);
			
			fuelRatioGraph.setAspectX(aspectX);
			fuelRatioGraph.setAspectY(aspectY);
			
			loadGraph.requestLayout();
			speedGraph.requestLayout();
			rpmGraph.requestLayout();
			fuelRatioGraph.requestLayout();
		} else {
			loadGraph.setVisibility(View.GONE);
			speedGraph.setVisibility(View.GONE);
			rpmGraph.setVisibility(View.GONE);
			fuelRatioGraph.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onSessionUpdated(ObdCommand command, ObdSession session) {
		// Commands not listed below leave shouldRefresh false, so they neither change the texts
		// nor trigger a redraw.
		boolean shouldRefresh = false;
		
		switch (command) {
			case COMPOUND_FAST_1:
			case COMPOUND_FAST_2:
			case COMPOUND_FAST_3:
			case COMPOUND_SLOW:
			case COMPOUND_FUEL_TRIMS: {
				updateSpeed(session);
				updateFuelRatio(session);
				updateFuelTrim(session);
				updateRpm(session);
				shouldRefresh = true;
			} break;
			// MAF updates only the text filled by updateSpeed, which shows session.getMaf().
			case MAF: {
				updateSpeed(session);
				shouldRefresh = true;
			} break;
			case AIR_FUEL_RATIO_COMMANDED: {
				updateFuelRatio(session);
				// This is set after updateFuelRatio, so these two commands always end with the
				// default colour and override any colour that method chose.
				fuelRatioText.setTextColor(ContextCompat.getColor(getContext(), R.color.graph_default_graph_color));
				shouldRefresh = true;
			} break;
			case FIXED_FUEL_RATIO: {
				updateFuelRatio(session);
				fuelRatioText.setTextColor(ContextCompat.getColor(getContext(), R.color.graph_default_graph_color));
				shouldRefresh = true;
			} break;	
			// AIR_INTAKE_TEMP refreshes the temperature text through updateFuelTrim, and
			// THROTTLE_POS refreshes the text filled by updateRpm.
			case AIR_INTAKE_TEMP: {
				updateFuelTrim(session);
				shouldRefresh = true;
			} break;
			case THROTTLE_POS: {
				updateRpm(session);
				shouldRefresh = true;
			} break;			
		}	

		if (shouldRefresh && graphEnabled) {
			mainThreadExecutor.trySubmitBackground(new GraphRefreshTask(this, session));
		}
	}

	/**
	 * Shows session.getMaf() with one decimal in speedText; a zero or negative value is shown as
	 * no data.
	 */
	private void updateSpeed(ObdSession session) {
		double data = session.getMaf();

		if (data <= 0) {
			speedText.setText(getString(R.string.no_data));
		} else {
			speedText.setText(decimalFormat.format(data));
		}
	}
	
	private void updateFuelRatio(ObdSession session) {
		// With no positive distance the method returns early, so the colour logic below is
		// skipped.
		if (session.getDistance() <= 0) {
			fuelRatioText.setText(getString(R.string.no_data));
			return;
		}
		
		double fuelRatio = session.getCurrentTrim();

		if (fuelRatio <= 0) {
			fuelRatioText.setText(getString(R.string.no_data));
		} else {
          	fuelRatioText.setText(decimalFormat.format(fuelRatio));
      	}
		
		// Because firstDraw starts true, an enabled session leaves the colour unchanged. The first
		// non-enabled update switches to the default colour, and a later enabled one switches to
		// the disable colour.
		if (!firstDraw && session.isEnabled()) {
			firstDraw = true;
			fuelRatioText.setTextColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.graph_disable_graph_color));
		} else if (firstDraw && !session.isEnabled()){
			firstDraw = false;
			fuelRatioText.setTextColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.graph_default_graph_color));
		}
	}
	
	private void updateFuelTrim(ObdSession session) {
		// Shows the intake temperature, converted to the display unit, in fuelTrimText.
		fuelTrimText.setText(decimalFormat.format(unitFormatter.toDisplayTemperature(session.getIntakeTemperature())));
	}
	
	private void updateRpm(ObdSession session) {
		// Shows session.getSpeedFloat() in rpmText.
		rpmText.setText(decimalFormat.format(session.getSpeedFloat()));
	}

	/**
	 * Walks snapshots newest first into slots 280 down to 1, so at most 280 points are kept.
	 * Values are scaled by 1000 into ints, so 2.345 becomes 2345; accuracy is the exception and is
	 * only rounded.
	 */
	protected void plotTrace(ObdSession session) {
		List<EngineData> list = session.getSnapshots();
		int size = list.size();
		
		int index = 280;
		SparseIntArray speeds = new SparseIntArray(280);
		SparseIntArray mafValues = new SparseIntArray(280);
		SparseIntArray fuelLevels = new SparseIntArray(280);
		SparseIntArray accuracies = new SparseIntArray(280);
		
		for (int i = size - 1; i >= 0; i-- ) {

			final EngineData data = list.get(i);

			// maxSpeed only grows here; it can drop only when onCarSelected replaces it.
			if (data.getRpm() > maxSpeed) {
				maxSpeed = data.getRpm();
			}
			
			int scaledSpeed = (int) (data.getRpm() * 1000);
			int scaledMaf = (int) (data.getMaf() * 1000);
			int scaledFuel = (int) (data.getFuelLevel() * 1000);
			int scaledAccuracy = (int) Math.round(data.getAccuracy());
			
			speeds.put(index, scaledSpeed);
			mafValues.put(index, scaledMaf);
			fuelLevels.put(index, scaledFuel);
			accuracies.put(index, scaledAccuracy);
			index--;
			
			if (index <= 0) {
				break;
			}
		}
		
		// The ceiling is rounded up so the peak sample fits: a maxSpeed of 3.0004 gives 3001.
		speedGraph.setMaxY((int) Math.ceil(maxSpeed*1000));
		// fuelRatioGraph's ceiling comes from the car's getMaxIat(), in the same ×1000 units.
		fuelRatioGraph.setMaxY((int)(session.getCar().getMaxIat() * 1000));
		
	    // Series go to graphs by position: speeds to speedGraph, MAF to rpmGraph, fuel level to
	    // fuelRatioGraph and accuracy to loadGraph.
	    speedGraph.setData(speeds);
	    rpmGraph.setData(mafValues);
	    fuelRatioGraph.setData(fuelLevels);
	    loadGraph.setData(accuracies);
	}

	@Override
	public void onCarSelected(Car car) {
		// A null car keeps the previous maximum.
		if (car != null) {
			maxSpeed = car.getMaxMaf();
		}
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		// No sync status is handled here; every value falls through to the empty default.
		switch (status) {
			default:
				break;
		}
	}
}
