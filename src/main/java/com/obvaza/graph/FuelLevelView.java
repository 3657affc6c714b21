/*
 * Shows the current fuel level of the selected car as a percentage, a dot bar and an estimated
 * remaining range, plus a speed figure taken from live OBD session updates. The card fills itself
 * once after its content is built, again whenever a car is selected, and from session callbacks.
 * It is registered with the shared tracker as a session listener in onConnecting and removed in
 * onConnected. The percentage and range both go through updateDisplay, which reads tank size and
 * mileage from the Car.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

public class FuelLevelView extends BaseCard implements SessionListener {
	public static final String TAG = "am";
	private com.obvaza.progress.DotProgressBar percentageBar;
	private TextView percentageText;
	private TextView costText;
	private TextView valueText;
	/**
	 * Pattern "0.0" always shows one decimal, so 7 prints as "7.0" and 42.36 as "42.4".
	 */
	private DecimalFormat format = new DecimalFormat("0.0");
	/**
	 * Distance label read in onConnecting; the speed branch of onSessionUpdated uses it, and that
	 * branch only runs once this card is registered, which happens after the field is set.
	 */
	private String units2;

	ObdTracker dataSource = ServiceLocator.getObdTracker();
	
	public FuelLevelView(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View content = inflater.inflate(R.layout.card_fuel_level, container, false);
		percentageText = (TextView) content.findViewById(R.id.fuelRemainingPercentageText);
		costText = (TextView) content.findViewById(R.id.fuelRemainingCostText);
		valueText = (TextView) content.findViewById(R.id.fuelEconomyText);

		percentageBar = (com.obvaza.progress.DotProgressBar) content.findViewById(R.id.fuelRemainingPercentage);
		
		ViewUtils.applyStyle(content);
		ViewUtils.applyPadding(content.findViewById(R.id.cardContentFrame));
		
		// Posted so the first fill runs after createContentView returns, once all the view fields
		// above are assigned.
		post(new Runnable(){

			@Override
			public void run() {
				Car car = ServiceLocator.getCurrentCarManager().getCar();
				if (car != null) {
				    updateDisplay(car, car.getGasRemaining());
				}
			}
			
		});
		return content;
	}

	@Override
	public void onCarSelected(Car car) {
		if (car != null) {
			updateDisplay(car, car.getGasRemaining());
		}
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		units2 = units.getCurrentDistanceLabel();
		dataSource.addSessionListener(this);
	}
	
	@Override
	public void onConnected() {
		super.onConnected();
		dataSource.removeSessionListener(this);
	}

	@Override
	public void onSessionUpdated(ObdCommand command, ObdSession session) {
		// Any command not listed leaves the card unchanged.
		switch (command) {
			case COMPOUND_SLOW:
			case FUEL_LEVEL:
				// The session's average voltage value is passed on as the percentage shown on the
				// card.
				updateDisplay(session.getCar(), session.getAverageVoltage());
				break;
			case COMPOUND_FAST_1:
			case COMPOUND_FAST_2:
			case COMPOUND_FAST_3:
			case SPEED:
				valueText.setText(getFormattedString(R.string.percentage, format.format(units.toPreferredSpeed(
						session.getCar(), units.toPreferredDistanceKm(session.getDistance()))), units2));
		}
	}
	
	private void updateDisplay(Car car, double percentage) {
		// Zero or negative values show the "na" string instead of a number, but the bar below
		// still receives the raw value.
		if (percentage > 0) {
			percentageText.setText(ObvaZaApplication.getInstance().getString(R.string.percentage, format.format(percentage), "%"));
		} else {
			percentageText.setText(ObvaZaApplication.getInstance().getString(R.string.percentage, getString(R.string.na), "%"));
		}

		percentageBar.setPercentage(percentage);

		double tank = car.getGasTank();
		if (tank > 0) {
			// Range is tank × fraction left × mean of city and highway mileage, e.g. tank 15, 40
			// %, city 20 and high 30 gives 6 × 25 = 150. When the tank size is not above zero,
			// costText keeps its previous text.
			double consumption = (car.getCityMpg() + car.getHighMpg()) / 2;
			double currentRemaining = (tank * percentage / 100) * consumption;
			costText.setText(ObvaZaApplication.getInstance().getString(R.string.percentage, format.format(currentRemaining), units.getCurrentDistanceLabel()));
		}
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
	}
}
