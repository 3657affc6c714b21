/*
 * Reuses the trip form to edit a stored trip whose id comes from the saved state or the "ExtraId"
 * extra. populateFields reads the record from NoteRepository and writes it into the inherited
 * fields and buttons, converting units for display. createTrip reloads the same record so saveTrip
 * overwrites it. An id of 0 closes the screen before anything is loaded.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.ServiceNote;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.StringUtils;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;

public class TripUpdateActivity extends TripCreateActivity {

	private long tripId;
	/**
	 * Shows at most one decimal and drops a trailing zero: 123.46 shows as "123.5" and 120.0 as
	 * "120".
	 */
	private DecimalFormat numberFormat = new DecimalFormat("#.#");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.label)).setText(getString(R.string.trip_update_activity_title));
		((Button) findViewById(R.id.save)).setText(getString(R.string.action_update));

		// Find tripId either in instance state, or extras
		if (savedInstanceState != null) {
			tripId = savedInstanceState.getLong("ExtraId");
		} else{
			Bundle extras = getIntent().getExtras();
			if ( extras != null ) {
				tripId = extras.getLong("ExtraId");
			}
		}

		if ( tripId != 0 ) {
			populateFields();

		} else {
		    finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("ExtraId", tripId);
	    super.onSaveInstanceState(outState);
	}
	
	private void populateFields() {
		// A missing record leaves the form with the defaults set in onCreate.
		ServiceNote trip = NoteRepository.getInstance().getType4Note(tripId);
		if (trip != null) {
			title.setText(trip.getTitle());
			// Stored values are converted to display units before formatting.
			amount.setText(numberFormat.format(UnitPreferences.getInstance().toDisplayVolume(trip.getCost())));
			vendor.setText(trip.getBody4());
			location.setText(trip.getBody8());
			startOdometer.setText(numberFormat.format(UnitPreferences.getInstance().toPreferredDistance(trip.getMileage())));
			// A zero or negative end reading counts as not set and leaves the field empty, so
			// saveTrip will not set the finished flag from it.
			if(trip.getBody5() > 0)
				endOdometer.setText(numberFormat.format(UnitPreferences.getInstance().toPreferredDistance(trip.getBody5())));
			distance.setText(String.valueOf(trip.getBody6()));
			cost.setText(numberFormat.format(UnitPreferences.getInstance().toDisplayVolume(trip.getBody7())));
			comments.setText(trip.getBody3());
			carNameView.setText(trip.getVehicleName());

			// The shared strings are replaced so validation and the pickers start from the stored
			// moment; empty end values keep their buttons blank.
			startDate = trip.getDate(); 		endDate = trip.getBody1();
			startTime = trip.getTime();		endTime = trip.getBody2();

			startDateButton.setText(DateHelper.getInstance().isoToUserDate(startDate));
			startTimeButton.setText(DateHelper.getInstance().formatTimeToUser(startTime));

			if (!StringUtils.isEmpty(endDate)) {
				endDateButton.setText(DateHelper.getInstance().isoToUserDate(endDate));
			}
			if (!StringUtils.isEmpty(endTime)) {
				endTimeButton.setText(DateHelper.getInstance().formatTimeToUser(endTime));
			}
		}
	}

	@Override
	protected ServiceNote createTrip() {
		// Reloads the record on each save, so saveTrip writes onto the stored trip rather than a
		// new one.
		return NoteRepository.getInstance().getType4Note(tripId);
	}
}
