/*
 * Builds a trip record as a ServiceNote for the selected car from a form of title, odometer
 * readings, distance, prices and start and end date and time. Start date and time default to now,
 * while end values stay empty until a picker sets them. onFinished validates the whole form,
 * including a check of the start odometer against the car's records through InputValidator.
 * saveTrip converts units through UnitPreferences, writes the record and adds the title to
 * TripTitleStore. createTrip lets a subclass save onto an existing record instead of a new one.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.model.Car;
import com.obvaza.model.DateRange;
import com.obvaza.model.ServiceNote;
import com.obvaza.util.AppLogger;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.TripTitleStore;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;

/**
 * Screen for recording a trip.
 */
public class TripCreateActivity extends BaseActivity {
	private static final String TAG = "TripCreateActivity";

	TextView carNameView, rangeLabel, dateLabel, summaryLabel;
	EditText title, amount, vendor, location, startOdometer, endOdometer, distance, cost, comments;
	Button startDateButton, startTimeButton, endDateButton, endTimeButton;
	/**
	 * Date and time strings shared by the pickers, validation and saveTrip; endDate and endTime
	 * stay null until picked.
	 */
	String startDate, endDate, startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_create);
		title = (EditText) findViewById(R.id.title);
		comments = (EditText) findViewById(R.id.notes);
		amount = (EditText) findViewById(R.id.cost);
		vendor = (EditText) findViewById(R.id.vendor);
		location = (EditText) findViewById(R.id.trip_location);
		startOdometer = (EditText) findViewById(R.id.odometer);
		endOdometer = (EditText) findViewById(R.id.odometer_end);
		distance = (EditText) findViewById(R.id.distance);
		cost = (EditText) findViewById(R.id.fuel_price);
		carNameView = (TextView) findViewById(R.id.car_name);
		rangeLabel = (TextView) findViewById(R.id.range_label);
		dateLabel = (TextView) findViewById(R.id.date_label);
		summaryLabel = (TextView) findViewById(R.id.summary_label);

		// Unit labels
		String distanceType = UnitPreferences.getInstance().getCurrentDistanceLabel();
		// Joins the distance and volume unit labels with a slash for the two labels that show a
		// ratio.
		String units = distanceType + "/" + UnitPreferences.getInstance().getCurrentVolumeLabel();
		dateLabel.setText(distanceType);
		rangeLabel.setText(units);
		summaryLabel.setText(units);
		carNameView.setText(getAppState().getCar().getCarName());

		findViewById(R.id.car_selector).setOnClickListener(new TripSelectorClickListener(this));

		// Default start date and time
		startDate = DateHelper.getInstance().formatCurrentDate();
		startTime = DateHelper.getInstance().formatCurrentTime();
		startDateButton = (Button) findViewById(R.id.start_date);
		startDateButton.setText(DateHelper.getInstance().isoToUserDate(startDate));
		startDateButton.setOnClickListener(new TripSubmitClickListener(this));

		startTimeButton = (Button) findViewById(R.id.start_time);
		startTimeButton.setText(DateHelper.getInstance().formatTimeToUser(startTime));
		startTimeButton.setOnClickListener(new TripDetailClickListener(this));

		// End date / time buttons
		endDateButton = (Button) findViewById(R.id.end_date);
		endDateButton.setOnClickListener(new TripStartClickListener(this));
		endTimeButton = (Button) findViewById(R.id.end_time);
		endTimeButton.setOnClickListener(new TripEndClickListener(this));

		findViewById(R.id.cancel).setOnClickListener(new TripCreateCancelListener(this));
		findViewById(R.id.save).setOnClickListener(new TripCreateSaveListener(this));
	}

	@Override
	public void onCarSelected(Car car) {}

	protected ServiceNote createTrip() {
		return new ServiceNote();
	}

	/** Validate happy path */
	protected boolean onFinished() {
		// All checks add to one list so every failure shows in a single dialog; amount and fuel
		// price share one message, so it can appear twice.
		ArrayList<String> validationMessages = new ArrayList<String>();
		// check if tip title exists
		if (StringUtils.isEmpty(title.getText().toString())) {
			validationMessages.add(getString(R.string.validation_field_title));
		}
		// check if start date added
		if (StringUtils.isEmpty(startDate)) {
			validationMessages.add(getString(R.string.validation_field_trip_start));
		}
		// check if start time exists
		if (StringUtils.isEmpty(startTime)) {
			validationMessages.add(getString(R.string.validation_field_trip_time));
		}
		// check if trip amount is valid
		if (!InputValidator.isValidPrice(amount.getText().toString(), false)) {
			validationMessages.add(getString(R.string.error_invalid));
		}
		// check if fuel price is valid
		if (!InputValidator.isValidPrice(cost.getText().toString(), false)) {
			validationMessages.add(getString(R.string.error_invalid));
		}
		// check if distance is valid
		if (!InputValidator.isValidLongValue(distance.getText().toString(), false)) {
			validationMessages.add(getString(R.string.validation_invalid_distance));
		}
		// check if start odometer is valid
		if (!InputValidator.isValidMoney(startOdometer.getText().toString())) {
			validationMessages.add(getString(R.string.validation_invalid_price));
		} else {
			double startOdometerValue = UnitPreferences.getInstance().toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(startOdometer.getText().toString())));
			// Check the start odometer against the car's records
			if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(startTime)) {
				// Only validate when start date and time are set
				DateRange dateRange = InputValidator.validateFuelRange(ServiceLocator.getCarManager().getSelectedCarId(), startOdometerValue, startDate, startTime);
				// A reading that falls outside the returned range adds the range's own
				// description, and the end odometer is then not checked at all.
				if (!dateRange.isInclusive()) {
					validationMessages.add(dateRange.describe());
				} else {
					// check if end odometer is valid
					if (!StringUtils.isEmpty(endOdometer.getText().toString().trim())) {
						if (!InputValidator.isValidMoney(DigitNormalizer.normalize(endOdometer.getText().toString()))) {
							validationMessages.add(getString(R.string.validation_invalid_price));
						} else {
							double endOdometerValue = UnitPreferences.getInstance().toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(endOdometer.getText().toString())));

							if (startOdometerValue >= endOdometerValue) {
								validationMessages.add(getString(R.string.validation_invalid_odometer_trip));
							}
						}
					}
				}
			}
		}
		// check if start date is before end date
		if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
			if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
				int dateCompareTo = DateHelper.getInstance().compareDates(startDate, endDate);
				if (dateCompareTo > 0) {
					validationMessages.add(getString(R.string.validation_invalid_date_range));
				} else if (dateCompareTo == 0) {
					dateCompareTo = DateHelper.getInstance().compareTimes(startTime, endTime);
					if (dateCompareTo > 0) {
						validationMessages.add(getString(R.string.validation_invalid_date_range));
					}
				}
			}
		}
		// Show validation messages
		if (validationMessages.size() > 0) {
			MessageDialog.newInstance(getString(R.string.dialog_error_message), validationMessages).showDialog(TripCreateActivity.this);
			return false;
		}
		return true;
	}

	/** Save Record **/
	protected void saveTrip() {
		// A NumberFormatException from any unguarded parse below, such as the start odometer,
		// aborts the whole save and shows its text in a dialog.
		try {
			Car car = ServiceLocator.getCurrentCarManager().getCar();
			String tripTitle = title.getText().toString();

			// New record here; the update screen returns the loaded one.
			ServiceNote trip = createTrip();
			trip.setCctId(car.getCarId());
			trip.setVehicleName(car.getCarName());
			trip.setTitle(tripTitle);
			// Dates and Times
			trip.setDate(startDate);
			trip.setTime(startTime);
			// End date and time are stored as picked, possibly null, and may be replaced below.
			trip.setBody1(endDate);
			trip.setBody2(endTime);

			trip.setMileage(UnitPreferences.getInstance().toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(startOdometer.getText().toString()))));

			// An end odometer sets body9 and fills a missing or invalid end date or time with the
			// current moment, so a trip with an end reading always carries an end moment.
			if (!StringUtils.isEmpty(endOdometer.getText().toString().trim())) {
				trip.setBody5(UnitPreferences.getInstance().toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(endOdometer.getText().toString()))));
				trip.setBody9(true);
				if (!DateHelper.getInstance().isValidDate(endDate)) {
					trip.setBody1(DateHelper.getInstance().formatCurrentDate());
				}
				if (!DateHelper.getInstance().isValidTime(endTime)) {
					trip.setBody2(DateHelper.getInstance().formatCurrentTime());
				}
			}

			trip.setBody4(vendor.getText().toString());
			trip.setBody8(location.getText().toString());

			// Amount is stored only when valid after digit normalization, passing through
			// toDisplayVolumeFromLiters; otherwise the record's cost is left untouched.
			if (InputValidator.isValidPrice(DigitNormalizer.normalize(amount.getText().toString()), true)) {
				trip.setCost(UnitPreferences.getInstance().toDisplayVolumeFromLiters(Double.parseDouble(DigitNormalizer.normalize(amount.getText().toString()))));
			}

			// Fuel price is checked on the raw text but parsed from the normalized text, and
			// stored without unit conversion.
			if (InputValidator.isValidPrice(cost.getText().toString(), true)) {
				trip.setBody7(Double.parseDouble(DigitNormalizer.normalize(cost.getText().toString())));
			}

			String stringDistance = distance.getText().toString();
			if (!StringUtils.isEmpty(stringDistance)) {
				// Distance is parsed raw, without DigitNormalizer, and a bad value is only logged,
				// so it never blocks the save.
				try {
					trip.setBody6(Double.parseDouble(stringDistance));
				} catch (NumberFormatException e) {
					AppLogger.logError(TAG, e.toString());
				}
			}

			trip.setBody3(comments.getText().toString());
			trip.setSynced(false);
			trip.save();

			// The title is recorded only after the save, so a failed save adds nothing to the
			// history.
			TripTitleStore historyStore = new TripTitleStore(TripCreateActivity.this);
			historyStore.addItem(tripTitle);

			SoundPlayer.getInstance().playFirstSound();
			ToastUtils.showShortWithIcon(getString(R.string.confirmation_expense_created), R.drawable.ic_actionbar_check_white);
			trackEvent("ASUM");
			finish();
		} catch (NumberFormatException e) {
			MessageDialog.newInstance(getString(R.string.dialog_error_unexpected), e.toString()).showDialog(TripCreateActivity.this);
		}

	}

	/******************************************** 
	 * Date / Time Pickers
	 ***************************************************/

	protected void showDatePicker(String date, Button button) {
		// Opens on the given date when it is valid, otherwise on today; the month is passed
		// zero-based, so a stored month of 3 becomes 2.
		String dateVal = StringUtils.isEmpty(date) || !DateHelper.getInstance().isValidDate(date) ? DateHelper.getInstance().formatCurrentDate() : date;
		String[] array = dateVal.split("-");
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new TripDatePickedListener(this, button), Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1,
				Integer.parseInt(array[2]), false);
		datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
	}

	protected void showTimePicker(String time, Button button) {
		// Skips opening when a picker with this tag is already shown, so a double tap does not
		// stack two dialogs.
		if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
			String timeVal = StringUtils.isEmpty(time) || !DateHelper.getInstance().isValidTime(time) ? DateHelper.getInstance().formatCurrentTime() : time;
			TimePickerFragment tp = new TimePickerFragment();
			String[] array = timeVal.split(":");
			tp.setInitialTime(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
			tp.setListener(new TripTimePickedListener(this, button));
			tp.show(getSupportFragmentManager(), TimePickerFragment.TAG);
		}
	}

	@Override
	public void onResult(int actionId, Bundle actionExtra) {
	}
}
