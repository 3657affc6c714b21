/*
 * Displays live fuel trim readings for two banks, short and long term, as four text values and
 * four real-time graphs. Values arrive through onSessionUpdated while the card is registered with
 * the shared OBD tracker. It registers in onConnecting and unregisters in onConnected. Each
 * matching command updates one or all four texts from the session's samples, then hands the
 * session to a SensorArrayFiller run on the background executor for the graphs. Graph ranges are
 * fixed once when the content view is built.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.RealTimeGraphView;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

public class FuelTrimView extends BaseCard implements SessionListener {
	/**
	 * Package-private, so other code in this package can reach the graphs directly.
	 */
	RealTimeGraphView shortTermBank1Graph, shortTermBank2Graph, longTermBank1Graph, longTermBank2Graph;
	private TextView shortTermBank1Text, shortTermBank2Text, longTermBank1Text, longTermBank2Text;
	/**
	 * Pattern "#.#" drops a trailing zero and keeps at most one decimal, so -4.0 shows as "-4" and
	 * 12.34 as "12.3".
	 */
	private DecimalFormat format = new DecimalFormat("#.#");
	private ObdTracker dataSource;
	
	public FuelTrimView(Context context) {
		super(context);
		this.dataSource = ServiceLocator.getObdTracker();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View content = inflater.inflate(R.layout.card_fuel_trim, container, false);		
		
		shortTermBank1Text = (TextView) content.findViewById(R.id.shortTermBank1Text);
		shortTermBank2Text = (TextView) content.findViewById(R.id.shortTermBank2Text);
		longTermBank1Text = (TextView) content.findViewById(R.id.longTermBank1Text);
		longTermBank2Text = (TextView) content.findViewById(R.id.longTermBank2Text);

		shortTermBank1Graph = (RealTimeGraphView) content.findViewById(R.id.shortTermBank1Graph);
		shortTermBank2Graph = (RealTimeGraphView) content.findViewById(R.id.shortTermBank2Graph);
		longTermBank1Graph = (RealTimeGraphView) content.findViewById(R.id.longTermBank1Graph);
		longTermBank2Graph = (RealTimeGraphView) content.findViewById(R.id.longTermBank2Graph);
		
		// All four graphs share an X range of 0 to 280 and a Y range of -25000 to 25000, set
		// before any data arrives.
		shortTermBank1Graph.setMaxX(280);
		shortTermBank1Graph.setMinX(0);
		shortTermBank2Graph.setMaxX(280);
		shortTermBank2Graph.setMinX(0);

		longTermBank1Graph.setMaxX(280);
		longTermBank1Graph.setMinX(0);
		longTermBank2Graph.setMaxX(280);
		longTermBank2Graph.setMinX(0);
		
		shortTermBank1Graph.setMinY(-25000);
		shortTermBank1Graph.setMaxY(25000);
		shortTermBank2Graph.setMinY(-25000);
		shortTermBank2Graph.setMaxY(25000);		
		
		longTermBank1Graph.setMinY(-25000);
		longTermBank1Graph.setMaxY(25000);
		longTermBank2Graph.setMinY(-25000);
		longTermBank2Graph.setMaxY(25000);
	    
		ViewUtils.applyStyle(content);
		ViewUtils.applyPadding(content.findViewById(R.id.cardContentFrame));

		return content;
	}

	@Override
	public void onCarSelected(Car car) {
		
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		
		this.dataSource.addSessionListener(this);
	}
	
	@Override
	public void onConnected() {
		super.onConnected();
		
		this.dataSource.removeSessionListener(this);
	}

	@Override
	public void onSessionUpdated(ObdCommand command, ObdSession session) {
		// Commands not listed here are ignored, and no graph update is submitted for them.
		switch (command) {
		case FUEL_TRIM_SHORT_TERM_BANK_1: 
			updateShortTermBank1(session);
			updateGraph(session);
			break;
		case FUEL_TRIM_SHORT_TERM_BANK_2: 
			updateShortTermBank2(session);
			updateGraph(session);
			break;
		case FUEL_TRIM_LONG_TERM_BANK_1:
			updateLongTermBank1(session);
			updateGraph(session);
			break;
		case FUEL_TRIM_LONG_TERM_BANK_2:
			updateLongTermBank2(session);
			updateGraph(session);
			break;
		// The compound command refreshes all four texts but submits only one graph update, then
		// ends at the default break.
		case COMPOUND_FUEL_TRIMS:
			updateShortTermBank1(session);
			updateShortTermBank2(session);

			updateLongTermBank1(session);
			updateLongTermBank2(session);
			updateGraph(session);
		default:
			break;
		}
	}

	private void updateShortTermBank1(ObdSession session) {
		// Short-term bank 1 shows the session's load sample; the other three text updaters each
		// read a different sample from the session.
		float value = session.getLoadSample();
		shortTermBank1Text.setText(format.format(value));
	}

	private void updateShortTermBank2(ObdSession session) {
		float value = session.getThrottleSample();
		shortTermBank2Text.setText(format.format(value));
	}

	private void updateLongTermBank1(ObdSession session) {
		float value = session.getSpeedSample();
		longTermBank1Text.setText(format.format(value));
	}

	private void updateLongTermBank2(ObdSession session) {
		float value = session.getRpmSample();
		longTermBank2Text.setText(format.format(value));
	}
	
	/**
	 * A new SensorArrayFiller is submitted for every matching command, so bursts of updates queue
	 * one background job each.
	 */
	private void updateGraph(ObdSession session) {
		TaskExecutor.getInstance().submitBackground(new SensorArrayFiller(this,
				session));
	}
	
	@Override
	public void onSyncStatusChanged(SyncStatus status) {

	}
}
