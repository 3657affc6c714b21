/*
 * Card that shows the current speed and four acceleration timings from the OBD session. It
 * registers with the tracker on connecting and unregisters on connected. In between, speed and
 * compound commands trigger onSessionUpdated, which compares each session value with a cached copy
 * and rewrites a text view only when that value has changed.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.SessionListener;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;
import com.obvaza.settings.UnitPreferences;

public class SpeedTimingPanel extends BaseCard implements SessionListener {
	private TextView speedText, rpmText, timeText0, timeText1, timeText2;
	/**
	 * Cached last-shown values, each starting at 0, so a session value of 0 is not written until
	 * it first differs.
	 */
	private int lastSpeed = 0;
	private long lastTime0 = 0;
	private long lastTime1 = 0;
	private long lastTime2 = 0;
	private long lastTime3 = 0;

	public SpeedTimingPanel(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.panel_speed_timing, container, false);
		speedText = (TextView) view.findViewById(R.id.smph_timer_text);
		timeText0 = (TextView) view.findViewById(R.id.speed_timer_text100);
		timeText1 = (TextView) view.findViewById(R.id.speed_timer_text200);
		timeText2 = (TextView) view.findViewById(R.id.speed_timer_text60feet);
		rpmText = (TextView) view.findViewById(R.id.rpm_text);
		ViewUtils.applyTheme(view);
		ViewUtils.applyCardStyle(view.findViewById(R.id.card_color));
		return view;
	}

	@Override
	public void onCarSelected(Car car) {
	}

	@Override
	public void onConnecting() {
		super.onConnecting();
		ObdTracker.getInstance().addSessionListener(this);
	}

	@Override
	public void onConnected() {
		super.onConnected();
		ObdTracker.getInstance().removeSessionListener(this);
	}

	@Override
	public void onSessionUpdated(ObdCommand command, ObdSession session) {
		// Other commands leave every text untouched.
		switch (command) {
			case SPEED:
			case GPS_SPEED:
			case COMPOUND_FAST_1:
			case COMPOUND_FAST_2:
			case COMPOUND_FAST_3:
			case COMPOUND_SLOW:
				if (lastSpeed != session.getLastSpeed()) {
					lastSpeed = session.getLastSpeed();
					// The speed (km/h) is converted to the car's display unit and rounded to a whole
					// number.
					rpmText.setText(String.valueOf(Math.round(UnitPreferences.getInstance().toPreferredSpeed(session.getCar(), lastSpeed))));
				}
				// Times are milliseconds divided by 1000.0, so 6543 is shown as "6.543 sec"; the
				// time to 60 mph goes to speedText.
				if (lastTime0 != session.getTimeTo60mph()) {
					lastTime0 = session.getTimeTo60mph();
					speedText.setText(lastTime0/1000.0 + " sec");
				}
				// The remaining timings go to the other views: 80 mph to timeText0, 100 mph to
				// timeText1 and the quarter mile to timeText2.
				if (lastTime1 != session.getTimeTo80mph()) {
					lastTime1 = session.getTimeTo80mph();
					timeText0.setText(lastTime1/1000.0 + " sec");
				}
				if (lastTime2 != session.getTimeTo100mph()) {
					lastTime2 = session.getTimeTo100mph();
					timeText1.setText(lastTime2/1000.0 + " sec");
				}
				if (lastTime3 != session.getTimeToQuarterMile()) {
					lastTime3 = session.getTimeToQuarterMile();
					timeText2.setText(lastTime3/1000.0 + " sec");
				}
				break;
		}
	}
	
	@Override
	public void onSyncStatusChanged(SyncStatus status) {
	}
}
