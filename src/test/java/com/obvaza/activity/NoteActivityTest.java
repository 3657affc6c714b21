/*
 * Drives the note screens end to end under Robolectric. Each test builds a NoteFixture, picks an
 * entry type from the add selector and fills in the create screen's fields, then saves. It checks
 * the provider's note row through NoteFixture.note and the visible list through rows. The success
 * tests then reopen the entry by tapping its row, change one field, and delete it through a
 * confirmation dialog, expecting NoteDelete to be 1 and the tab's list to be empty. The refusal
 * tests check the message the screen shows and that no note row of that type was written.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.provider2.ReminderTable;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    private static void type(BaseActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void expenseWithReminderIsListedEditedAndDeleted() throws Exception {
        NoteFixture f = new NoteFixture();
        // Item 2 of the add selector opens the expense screen, and expenses are listed on tab 2,
        // which the later rows(2) and edit(2, ...) calls rely on.
        ExpenseCreateActivity create = f.add(2, ExpenseCreateActivity.class);
        type(create, R.id.todo_edit, "Car wash");
        type(create, R.id.cost_edit, "12.5");
        create.reminderSwitch.setChecked(true);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Picks tomorrow's date through the date listener so the reminder lies ahead; the dialog
        // argument is null, so this path needs no picker instance.
        new ExpenseDateSetListener(create).onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        create.findViewById(R.id.save_button).performClick();

        assertTrue(create.isFinishing());
        // The row holds the title, the cost as typed and the fixture's car id 3 in CCT_id; note
        // returns "N rows" instead when the filter does not match exactly one row.
        assertEquals("Car wash|12.5|3", NoteFixture.note("NoteType=6", "NoteTitle", "NoteCost", "CCT_id"));
        Cursor reminders = RuntimeEnvironment.getApplication().getContentResolver().query(ReminderTable.getContentUri("com.obvaza"), null, null, null, null);
        // Saving with the switch on writes one reminder row and schedules one alarm.
        assertEquals(1, reminders.getCount());
        reminders.close();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(f.rows(2).get(0).contains("Car wash"));

        // edit taps the row containing this title and builds the screen that tap started; it fails
        // if no row matches or a different screen was started.
        ExpenseUpdateActivity update = f.edit(2, "Car wash", ExpenseUpdateActivity.class);
        type(update, R.id.todo_edit, "Wax");
        update.findViewById(R.id.save_button).performClick();
        assertEquals("Wax|12.5", NoteFixture.note("NoteType=6", "NoteTitle", "NoteCost"));
        assertTrue(f.rows(2).get(0).contains("Wax"));

        update = f.edit(2, "Wax", ExpenseUpdateActivity.class);
        // The provider keeps the deleted row with NoteDelete set to 1, while the list drops it.
        update.findViewById(R.id.btn_delete).performClick();
        NoteFixture.confirm();
        assertEquals("1", NoteFixture.note("NoteType=6", "NoteDelete"));
        assertEquals(Collections.emptyList(), f.rows(2));
    }

    @Test
    public void tripShowsItsDistanceAndIsEditedAndDeleted() throws Exception {
        NoteFixture f = new NoteFixture();
        TripCreateActivity create = f.add(0, TripCreateActivity.class);
        type(create, R.id.title, "Coast");
        type(create, R.id.odometer, "1000");
        type(create, R.id.odometer_end, "1250");
        create.findViewById(R.id.save).performClick();
        assertTrue(create.isFinishing());
        // The start odometer is stored as typed ("1000"), while the end odometer comes back as the
        // double "1250.0".
        assertEquals("Coast|1000|1250.0|1", NoteFixture.note("NoteType=4", "NoteTitle", "NoteMileage", "NoteBody5", "NoteBody9"));
        // Row text joins every TextView with "|", so "|250" finds a text starting with the
        // distance 1250 - 1000; the row itself is the failure message.
        assertTrue(f.rows(0).get(0), f.rows(0).get(0).contains("|250"));

        TripUpdateActivity update = f.edit(0, "Coast", TripUpdateActivity.class);
        // The editor is filled from the stored note and shows the end odometer as "1250", not the
        // stored "1250.0".
        assertEquals("1250", ((EditText) update.findViewById(R.id.odometer_end)).getText().toString());
        type(update, R.id.odometer_end, "1300");
        update.findViewById(R.id.save).performClick();
        assertEquals("1000|1300.0", NoteFixture.note("NoteType=4", "NoteMileage", "NoteBody5"));
        // 300 is the new distance, 1300 - 1000.
        assertTrue(f.rows(0).get(0).contains("|300"));

        // Trips are deleted by long-pressing row 0 of the list rather than from the editor.
        f.list(0).getOnItemLongClickListener().onItemLongClick(f.list(0), null, 0, 0);
        NoteFixture.confirm();
        assertEquals("1", NoteFixture.note("NoteType=4", "NoteDelete"));
        assertEquals(Collections.emptyList(), f.rows(0));
    }

    @Test
    public void trafficTicketIsListedEditedAndDeleted() throws Exception {
        NoteFixture f = new NoteFixture();
        TrafficTicketCreateActivity create = f.add(1, TrafficTicketCreateActivity.class);
        type(create, R.id.title, "Speeding");
        type(create, R.id.location, "Main St");
        type(create, R.id.ticketNumber, "T-17");
        type(create, R.id.amount, "80");
        // Month 0 is January, so the stored due date becomes "2099-01-31".
        new TicketCreateDateSetListener(create, create.dueDateButton).onDateSet(null, 2099, 0, 31);
        create.findViewById(R.id.save).performClick();
        assertTrue(create.isFinishing());
        // The expected values show the column use: NoteBody3 holds the location, NoteBody2 the
        // ticket number and NoteBody5 the due date.
        assertEquals("Speeding|Main St|T-17|80|2099-01-31",
                NoteFixture.note("NoteType=5", "NoteTitle", "NoteBody3", "NoteBody2", "NoteCost", "NoteBody5"));
        assertTrue(f.rows(1).get(0).contains("T-17"));

        TrafficTicketUpdateActivity update = f.edit(1, "Speeding", TrafficTicketUpdateActivity.class);
        type(update, R.id.amount, "95");
        update.findViewById(R.id.save).performClick();
        assertEquals("95|T-17", NoteFixture.note("NoteType=5", "NoteCost", "NoteBody2"));
        // The list shows the amount as "95.0", though the row stores "95".
        assertTrue(f.rows(1).get(0).contains("95.0"));

        update = f.edit(1, "Speeding", TrafficTicketUpdateActivity.class);
        update.findViewById(R.id.item_action_delete).performClick();
        NoteFixture.confirm();
        assertTrue(update.isFinishing());
        assertEquals("1", NoteFixture.note("NoteType=5", "NoteDelete"));
        assertEquals(Collections.emptyList(), f.rows(1));
    }

    @Test
    public void generalNoteIsListedEditedAndDeleted() throws Exception {
        NoteFixture f = new NoteFixture();
        GeneralNoteCreateActivity create = f.add(3, GeneralNoteCreateActivity.class);
        type(create, R.id.titleText, "Tires");
        type(create, R.id.noteEdit, "Rotate at 20k");
        // On this screen the save action is wired to the view with id changeCarLayout.
        create.findViewById(R.id.changeCarLayout).performClick();
        assertTrue(create.isFinishing());
        assertEquals("Tires|Rotate at 20k", NoteFixture.note("NoteType=7", "NoteTitle", "NoteBody1"));
        assertTrue(f.rows(3).get(0).contains("Rotate at 20k"));

        GeneralNoteUpdateActivity update = f.edit(3, "Tires", GeneralNoteUpdateActivity.class);
        assertEquals("Rotate at 20k", ((EditText) update.findViewById(R.id.noteEdit)).getText().toString());
        type(update, R.id.noteEdit, "Rotate at 25k");
        update.findViewById(R.id.changeCarLayout).performClick();
        assertEquals("Tires|Rotate at 25k", NoteFixture.note("NoteType=7", "NoteTitle", "NoteBody1"));
        assertTrue(f.rows(3).get(0).contains("Rotate at 25k"));

        update = f.edit(3, "Tires", GeneralNoteUpdateActivity.class);
        update.findViewById(R.id.item_action_delete).performClick();
        NoteFixture.confirm();
        assertTrue(update.isFinishing());
        assertEquals("1", NoteFixture.note("NoteType=7", "NoteDelete"));
        assertEquals(Collections.emptyList(), f.rows(3));
    }

    @Test
    public void tripEndingBeforeItStartsIsRefused() throws Exception {
        NoteFixture f = new NoteFixture();
        TripCreateActivity create = f.add(0, TripCreateActivity.class);
        type(create, R.id.title, "Back in time");
        type(create, R.id.odometer, "1000");
        // Ends the trip on 1 January 2001 at 08:00 (month 0, hour 8, minute 0), which the test
        // expects to fall before the trip's start; unlike the other date calls, this one is given
        // a real picker instance.
        new TripDatePickedListener(create, create.endDateButton).onDateSet(DatePickerDialog.newInstance(null, 2001, 0, 1), 2001, 0, 1);
        new TripTimePickedListener(create, create.endTimeButton).onPair(8, 0);
        create.findViewById(R.id.save).performClick();
        // shown reads the message of the MessageDialog, or else the ErrorDialogFragment; each
        // validation message ends in a newline.
        assertEquals(create.getString(R.string.validation_invalid_date_range) + "\n", NoteFixture.shown(create));
        // NoteId is queried only to count rows: "0 rows" means nothing of type 4 was saved.
        assertEquals("0 rows", NoteFixture.note("NoteType=4", "NoteId"));
    }

    @Test
    public void expenseWithoutTitleOrWithAReminderNotAheadIsRefused() throws Exception {
        NoteFixture f = new NoteFixture();
        ExpenseCreateActivity create = f.add(2, ExpenseCreateActivity.class);
        type(create, R.id.cost_edit, "5");
        create.reminderSwitch.setChecked(true);
        // No title is typed and no reminder date is picked, so both failures are reported
        // together, the title first.
        create.findViewById(R.id.save_button).performClick();
        assertEquals(create.getString(R.string.validation_required_todo) + "\n"
                + create.getString(R.string.alarm_must_be_in_future) + "\n", NoteFixture.shown(create));
        assertEquals("0 rows", NoteFixture.note("NoteType=6", "NoteId"));
    }

    @Test
    public void ticketDatePastThePickersLastYearIsRefused() throws Exception {
        NoteFixture f = new NoteFixture();
        TrafficTicketCreateActivity create = f.add(1, TrafficTicketCreateActivity.class);
        String date = create.date;
        DatePickerDialog picker = DatePickerDialog.newInstance(null, 2020, 0, 1);
        // One year past the picker's maximum: the error shows with no trailing newline, and the
        // screen's date string must stay as it was.
        new TicketCreateDatePickedListener(create, create.dateButton).onDateSet(picker, picker.getMaxYear() + 1, 0, 1);
        assertEquals(create.getString(R.string.err_invalid_date), NoteFixture.shown(create));
        assertEquals(date, create.date);
    }

    @Test
    public void generalNoteWithoutTitleIsRefused() throws Exception {
        NoteFixture f = new NoteFixture();
        GeneralNoteCreateActivity create = f.add(3, GeneralNoteCreateActivity.class);
        type(create, R.id.noteEdit, "No title");
        create.findViewById(R.id.changeCarLayout).performClick();
        assertEquals(create.getString(R.string.data_input_warning_title) + "\n", NoteFixture.shown(create));
        assertEquals("0 rows", NoteFixture.note("NoteType=7", "NoteId"));
    }
}
