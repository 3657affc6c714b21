/*
 * Collects a traffic ticket for the selected car and saves it as an ExpenseNote. onCreate fills
 * the date and time with the current moment and wires each button to a listener that opens a date
 * or time picker. The pickers write the shared date, time, dueDate and dueTime strings, onFinished
 * validates the form, and saveTicket copies the form onto the model that createModel returns.
 * onResume and onPause attach the screen to SyncManager only while it is visible, so a completed
 * sync re-runs onRefresh, which closes the screen if no car is selected.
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
import com.obvaza.model.ExpenseNote;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;
import com.obvaza.settings.DateHelper;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;

public class TrafficTicketCreateActivity extends BaseActivity implements SyncStatusListener {
	public static final String TAG = "TrafficTicketCreateActivity";
	
	EditText title, notes, amount, officer, location, ticketNumber;
	
	/**
	 * Picked values are kept as strings: dates are split on '-' as year-month-day and times on ':'
	 * as hour and minute, so anything that assigns them must keep those formats.
	 */
	String date, time, dueDate, dueTime;
	TextView carName;
	Button dateButton, timeButton, dueDateButton, dueTimeButton;
	
	/**
	 * Read once when the activity object is built; onResume adds this screen as its listener and
	 * onPause removes it.
	 */
	SyncManager syncManager = ServiceLocator.getSyncManager();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_ticket_create);
		
		date = DateHelper.getInstance().formatCurrentDate() ;
		time = DateHelper.getInstance().formatCurrentTime() ;
		// Due date and time start equal to the ticket date and time, so a ticket saved without
		// opening the due pickers still stores them; their buttons get no text here.
		dueDate = date;
		dueTime = time;

		carName = (TextView) findViewById(R.id.car_name);
		title = findEditText(R.id.title);
		location = findEditText(R.id.location);
		officer = findEditText(R.id.officer);
		ticketNumber = findEditText(R.id.ticketNumber);
		amount = findEditText(R.id.amount);
		notes = findEditText(R.id.notes);

		dateButton = (Button) findViewById(R.id.date_button);
		dateButton.setOnClickListener(new TicketCreateButtonClickListener(this));

		timeButton = (Button) findViewById(R.id.time_button);
		timeButton.setOnClickListener(new TicketCreateSecondButtonListener(this));

		dueDateButton = (Button) findViewById(R.id.duedate_button);
		dueDateButton.setOnClickListener(new TicketCreateThirdButtonListener(this));

		dueTimeButton = (Button) findViewById(R.id.duetime_button);
		dueTimeButton.setOnClickListener(new TicketCreateFourthButtonListener(this));

		// Stored values stay in ISO form and are converted only for display on the buttons.
		dateButton.setText(DateHelper.getInstance().isoToUserDate(date));
		timeButton.setText(DateHelper.getInstance().formatTimeToUser(time));

		// Cancel / Save
		findViewById(R.id.cancel).setOnClickListener(new TicketCreateCancelListener(this));
		findViewById(R.id.save).setOnClickListener(new TicketCreateSaveListener(this));
		ViewUtils.setupUi(getWindow().getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairing this with the removal in onPause limits sync callbacks to the time the screen is
		// in front; the immediate onRefresh picks up a car change made while paused.
		syncManager.addListener(this);
		onRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		syncManager.removeListener(this);
	}

	/**
	 * Shows the current car's name, or closes the screen when no car is selected, because
	 * saveTicket reads that car's id and name.
	 */
	protected void onRefresh() {
		Car car = ServiceLocator.getCurrentCarManager().getCar();
		if (car != null) {
			carName.setText(car.getCarName());
		} else {
			finish();
		}
	}

	protected void showDatePicker(final Button button) {
		// The picker takes a zero-based month, so a stored month of 3 is passed as 2; the listener
		// gets the button so it can relabel it after a pick.
		String[] array = date.split("-");
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new TicketCreateDatePickedListener(this, button),
				Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1, Integer.parseInt(array[2]), false);
		datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
	}

	protected void showTimePicker(Button button) {
		// Skips opening when a picker with this tag is already attached, so a quick double tap
		// does not stack two dialogs.
		if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
			TimePickerFragment tp = new TimePickerFragment();
			String[] array = time.split(":");
			tp.setInitialTime(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
			tp.setListener(new TicketCreateTimePickedListener(this, button));
			tp.show(getSupportFragmentManager(), TimePickerFragment.TAG);
		}
	}

	protected void showDueDatePicker(Button button) {
		// Falls back to today when the due date is null, so split never runs on null.
		if (dueDate == null){
			dueDate = DateHelper.getInstance().formatCurrentDate();
		}
		String[] array = dueDate.split("-");
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new TicketCreateDateSetListener(this, button),
				Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1, Integer.parseInt(array[2]), false);

		datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
	}

	protected void showDueTimePicker(Button button) {
		if (getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
			TimePickerFragment tp = new TimePickerFragment();
			// Same fallback for the due time, using the current time.
			if (dueTime == null) {
				dueTime = DateHelper.getInstance().formatCurrentTime();
			}
			String[] array = dueTime.split(":");
			tp.setInitialTime(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
			tp.setListener(new TicketTimeSetListener(this, button));
			tp.show(getSupportFragmentManager(), TimePickerFragment.TAG);
		}
	}

	/** Validation **/
	protected boolean onFinished() {
		ArrayList<String> errors = new ArrayList<String>();
		// Every failing field is added before one dialog is shown, so the user sees all problems
		// at once; amount and the due fields are not checked here.
		if (title.getText().toString().length() < 1) {
			errors.add(getString(R.string.validation_field_title));
		}
		if (location.getText().toString().length() < 1) {
			errors.add(getString(R.string.ticket_location));
		}
		if (date == null) {
			errors.add(getString(R.string.field_date));
		}

		// Returning false after the dialog tells the caller not to save.
		if (errors.size() > 0) {
			MessageDialog.newInstance(getString(R.string.dialog_error_message), errors).showDialog(TrafficTicketCreateActivity.this);
			return false;
		}
		return true;
	}

	/**
	 * Gives a fresh record; the update screen overrides this to return its loaded note, so
	 * saveTicket edits that note instead.
	 */
	protected ExpenseNote createModel() {
		return new ExpenseNote();
	}

	@Override
	public void onCarSelected(Car car) {
		onRefresh();
	}

	/** Save Record **/
	protected void saveTicket() {
		try {
			Car car = ServiceLocator.getCurrentCarManager().getCar();
			ExpenseNote ticket = createModel();
			ticket.setCctId(car.getCarId());
			ticket.setVehicleName(car.getCarName());
			ticket.setTitle(title.getText().toString());
			ticket.setDate(date);
			ticket.setTime(time);
			ticket.setBody1(officer.getText().toString());
			ticket.setBody2(ticketNumber.getText().toString());
			ticket.setBody3(location.getText().toString());
			// A comma is accepted as decimal separator: "12,50" becomes "12.50" and parses as
			// 12.5. An empty field stores 0, while text such as "abc" throws and reaches the catch
			// below.
			ticket.setCost(amount.getText().toString().length() > 0 ? Double.parseDouble(amount.getText().toString().replace(",", ".")) : 0d);
			ticket.setBody5(dueDate);
			ticket.setBody7(dueTime);
			ticket.setBody6(notes.getText().toString());
			ticket.setSynced(false);
			ticket.save();

			SoundPlayer.getInstance().playFirstSound();
			ToastUtils.showShortWithIcon(getString(R.string.confirmation_expense_created), R.drawable.ic_actionbar_check_white);
			// The screen closes only after the save succeeds; on a parse error the catch leaves
			// the form open with its input intact.
			finish();

		} catch (NumberFormatException e) {
			MessageDialog.newInstance(getString(R.string.dialog_error_unexpected),e.toString()).showDialog(TrafficTicketCreateActivity.this);
		}
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		// Only a completed sync refreshes, which re-checks that a car is still selected.
		if (status == SyncStatus.COMPLETED) {
			onRefresh();
		}
	}

	@Override
	public void onResult(int actionId, Bundle actionExtra) {
	}

}
