/*
 * Collects a title, body, date and time for a general note about the current car and saves it as a
 * CostNote with zero cost. Date and time start at the current moment and can be replaced through
 * the date and time pickers. onRefresh checks the inputs, and saveNote writes the note and closes
 * the screen. onFinished keeps the car name current and closes the screen when no car is set; it
 * runs on resume, on car selection and after a completed sync.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.model.Car;
import com.obvaza.model.CostNote;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;

public class GeneralNoteCreateActivity extends BaseActivity implements SyncStatusListener {

	public static final String TAG = "GeneralNoteCreateActivity";

	TextView carNameLabel;
	EditText titleInput;
	EditText noteInput;

	Button dateButton;
	Button timeButton;

    /**
     * Both are held as text. showDatePicker splits date on '-' into year, month and day, and
     * showTimePicker splits time on ':' and takes hours and minutes.
     */
    String date;
    String time;

    SyncManager syncManager = ServiceLocator.getSyncManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gen_notes_create);

		carNameLabel = (TextView)findViewById(R.id.carNameText);
		titleInput = (EditText)findViewById(R.id.titleText);
		noteInput = (EditText)findViewById(R.id.noteEdit);

		dateButton = (Button)findViewById(R.id.noteDate);
        dateButton.setOnClickListener(new GeneralNoteButtonClickListener(this));
		timeButton = (Button)findViewById(R.id.noteTime);
        timeButton.setOnClickListener(new GeneralNoteCreateButtonListener(this));
		findViewById(R.id.changeCarLayout).setOnClickListener(new GeneralNoteCreateSaveListener(this));
		findViewById(R.id.title_icon).setOnClickListener(new GeneralNoteCreateCancelListener(this));

        date = dateHelper.formatCurrentDate();
        time = dateHelper.formatCurrentTime();

        dateButton.setText(dateHelper.isoToUserDate(date));
        timeButton.setText(dateHelper.formatTimeToUser(time));
	}

	@Override
	protected void onResume() {
		super.onResume();
        syncManager.addListener(this);
        onFinished();
	}

	@Override
	protected void onPause() {
		super.onPause();
        syncManager.removeListener(this);
	}

	protected void showDatePicker(final Button b) {
		// The month is reduced by one because the picker counts months from 0, so a month part of
		// 03 opens on index 2.
		String[] ymd = date.split("-");

		DatePickerDialog datePicker = DatePickerDialog.newInstance(new GeneralNoteCreateDateSetListener(this, b),
				Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), false);

		datePicker.show(getSupportFragmentManager(), "DatePickerDialog");
	}

	protected void showTimePicker(final Button b) {
		// A picker opens only when none is tagged TimePickerFragment.TAG, so repeated taps show at
		// most one.
		Fragment frag = getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG);

		if (frag == null) {
			TimePickerFragment timePicker = new TimePickerFragment();

			String[] hms = time.split(":");
			timePicker.setInitialTime(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]));
            timePicker.setListener(new GeneralNoteCreateTimeSetListener(this, b));
			timePicker.show(getSupportFragmentManager(), TimePickerFragment.TAG);
		}
	}

	/**
	 * Checks that title, date and note are present and gathers a message for each missing one,
	 * showing them all in one dialog. A false result means at least one is missing.
	 */
	protected boolean onRefresh() {
		ArrayList<String> errorList = new ArrayList<String>();

		if (titleInput.getText().toString().length() < 1) {
			errorList.add(getString(R.string.data_input_warning_title));
		}

		if (date == null || date.length() < 1) {
			errorList.add(getString(R.string.data_input_warning_date));
		}

		if (noteInput.getText().toString().length() < 1) {
			errorList.add(getString(R.string.data_input_warning_note));
		}

		if (errorList.size() > 0) {
			MessageDialog.newInstance(getString(R.string.message_dlg_title_error),
					errorList).showDialog(this);
			return false;
		}

		return true;
	}

	protected void onFinished() {
        Car car = ServiceLocator.getCurrentCarManager().getCar();
        if (car != null) {
            carNameLabel.setText(car.getDisplayName());
        } else {
            finish();
        }
    }

	/**
	 * On success the note is saved, a sound plays, a toast confirms and the screen closes. A
	 * NumberFormatException shows the incomplete-note warning. Any other exception, including one
	 * from a missing car, shows its message and leaves the screen open.
	 */
	protected void saveNote() {
		try {
			Car car = ServiceLocator.getCurrentCarManager().getCar();
			CostNote note = createNote();

			note.setCctId(car.getCarId());
			note.setVehicleName(car.getDisplayName());
			note.setDate(date);
			note.setTime(time);
			note.setTitle(titleInput.getText().toString());
			note.setBody(noteInput.getText().toString());
			// General notes carry no cost.
			note.setCost(0.0d);
			note.save();
            SoundPlayer.getInstance().playFirstSound();
			ToastUtils.showShortWithIcon(getString(R.string.toast_added_general_note_message), R.drawable.finish_icon);
			finish();
		} catch (NumberFormatException e) {
			MessageDialog.newInstance(getString(R.string.message_dlg_warning_title),
					getString(R.string.toast_incomplete_general_note_message)).showDialog(this);
		} catch (Exception e) {
			MessageDialog.newInstance(getString(R.string.message_dlg_error_title),
					e.getMessage()).showDialog(this);
		}
	}

	/**
	 * An overridable factory, so a subclass can return a different CostNote.
	 */
	protected CostNote createNote() {
		return new CostNote();
	}

    @Override
    public void onCarSelected(Car car) {
        onFinished();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only a completed sync refreshes the car name.
        if (status == SyncStatus.COMPLETED) {
            onFinished();
        }
    }

    @Override
    public void onResult(int code, Bundle data) {

    }
}
