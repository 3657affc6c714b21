/*
 * Covers reminders from creation to firing, using Robolectric's AlarmManager and
 * NotificationManager shadows. reminderAlarms keeps only the alarms whose broadcast targets
 * ReminderManager. fire stands in for the host when an alarm comes due: it moves that reminder's
 * row to the current date and time, sends the PendingIntent, and idles so the broadcast is
 * handled. stamp reads the car's triggerTimestamp, and carDriving35ADay gives car 1 an average
 * daily distance of 35. The tests check the past-date refusal, the copying of a picked note, the
 * daily mileage prompt and its actions, the automatic increase, and rescheduling on edit, on
 * delete and after boot.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ReminderManager;
import com.obvaza.fragment.AddFillUpTest;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.Reminder;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.ReminderTable;
import com.obvaza.service.CarService;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.NoteRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Rule
    public BackendRule app = new BackendRule();

    private final Context context = ObvaZaApplication.getInstance();
    private final DateHelper dates = DateHelper.getInstance();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The reminder alarms set: ReminderManager broadcasts, by trigger time. */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        // Copying means removeIf filters a new list and leaves the shadow's own record of alarms
        // untouched.
        List<ShadowAlarmManager.ScheduledAlarm> list = new java.util.ArrayList<>(alarms().getScheduledAlarms());
        // Reading the component name requires every scheduled alarm's saved intent to name a
        // component.
        list.removeIf(a -> !ReminderManager.class.getName().equals(
                shadowOf(a.operation).getSavedIntent().getComponent().getClassName()));
        return list;
    }

    /** The host's part when the alarm's time comes: the row's time is now, and its broadcast goes out. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // ExtraId names the reminder row; the default of 0 is used only if the extra is missing.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("ExtraId", 0);
        ContentValues now = new ContentValues();
        now.put("date", dates.formatCurrentDate());
        now.put("time", dates.formatCurrentTime());
        // The update is keyed by that id, so only this reminder's row gets today's date and time.
        context.getContentResolver().update(ReminderTable.getContentUri("com.obvaza"), now, "id=" + id, null);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** When the car's reminders last had an answer (ALAIOA/ALAIOD). */
    private long stamp() {
        android.database.Cursor c = context.getContentResolver().query(ReminderTable.getContentUri("com.obvaza"),
                new String[]{"triggerTimestamp"}, "carId=1", null, null);
        // If car 1 has no reminder row, moveToFirst returns false and getLong fails.
        c.moveToFirst();
        long stamp = c.getLong(0);
        c.close();
        return stamp;
    }

    /** The selected car 1 at 12000 with an average daily distance of 35. */
    private void carDriving35ADay() {
        AddFillUpTest.addCar(12000);
        ContentValues adod = new ContentValues();
        adod.put("CCT_adod", 35.0);
        // Only car 1's row gets CCT_adod 35, the amount the mileage tests expect to be added.
        context.getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), adod, "CCT_id=1", null);
    }

    private ReminderActivity reminders() {
        return Robolectric.buildActivity(ReminderActivity.class).setup().get();
    }

    @Test
    public void newReminderRefusesAPastDateIsScheduledAndItsAlarmShowsItsNotification() throws Exception {
        AddFillUpTest.addCar(12000);
        ReminderActivity list = reminders();
        list.findViewById(R.id.toolImage).performClick();
        ReminderCreateActivity create = NoteFixture.started(list, ReminderCreateActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Last year's date is refused, and the screen shows invalid_reminder_date.
        create.onDateSet(null, year - 1, 0, 15);
        assertEquals(create.getString(R.string.invalid_reminder_date), NoteFixture.shown(create));

        // Month 0 is January in Calendar numbering, so together with onPair this picks January 15
        // of next year at 09:30.
        create.onDateSet(null, year + 1, 0, 15);
        create.onPair(9, 30);
        ((TextView) create.findViewById(R.id.titleEditText)).setText("Tyre pressure");
        ((TextView) create.findViewById(R.id.messageEditText)).setText("Check all four");
        create.findViewById(R.id.right_button).performClick();

        List<ShadowAlarmManager.ScheduledAlarm> set = reminderAlarms();
        assertEquals(1, set.size());
        // The trigger time equals parseDateTime of (year+1)-01-15 at 09:30:00, so the chosen date
        // and time reach AlarmManager unchanged.
        assertEquals(dates.parseDateTime((year + 1) + "-01-15", "09:30:00"), set.get(0).getTriggerAtMs());
        assertTrue(create.isFinishing());

        // Firing posts a notification that carries the title and message typed above.
        fire(set.get(0));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Tyre pressure", shadowOf(shown).getContentTitle().toString());
        assertEquals("Check all four", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void recurringNoteReminderCopiesTheNotePickedForIt() throws Exception {
        AddFillUpTest.addCar(12000);
        DetailedNote note = new DetailedNote();
        note.setCctId(1);
        note.setTitle("Car wash");
        note.setDate("2024-05-01");
        note.setTime("10:00:00");
        note.save();
        ReminderCreateActivity create = Robolectric.buildActivity(ReminderCreateActivity.class).setup().get();
        ((Spinner) create.findViewById(R.id.actionSpinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.auxBtn).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        RepairPickerActivity picker = Robolectric.buildActivity(RepairPickerActivity.class, pick).setup().get();
        shadowOf(picker.getListView()).performItemClick(0);
        // The picker's result code and intent are delivered back to the form as the framework
        // would deliver them.
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        create.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15);
        ((TextView) create.findViewById(R.id.titleEditText)).setText("Wash again");
        create.findViewById(R.id.right_button).performClick();

        fire(reminderAlarms().get(0));
        List<DetailedNote> notes = NoteRepository.getInstance().getNotes();
        // Two notes: the original and the copy the alarm made, with the copy at index 0 carrying
        // the original title and today's date.
        assertEquals(2, notes.size());
        assertEquals("Car wash", notes.get(0).getTitle());
        assertEquals(dates.formatCurrentDate(), notes.get(0).getDate());
    }

    @Test
    public void dailyMileageReminderAddsTheAverageDailyDistanceToTheCar() throws Exception {
        carDriving35ADay();
        ReminderActivity list = reminders();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding the daily mileage reminder gives one row in the list and one alarm.
        list.findViewById(R.id.add_reminder_btn).performClick();
        assertEquals(1, ((ListView) list.findViewById(R.id.list)).getCount());
        assertEquals(1, reminderAlarms().size());

        fire(reminderAlarms().get(0));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.odometer_daily_update), shadowOf(shown).getContentTitle().toString());
        assertEquals(context.getString(R.string.yes), shown.actions[1].title.toString());
        // Running the first action leaves the mileage at 12000 but records an answer time, so
        // stamp is positive.
        Robolectric.buildIntentService(CarService.class, shadowOf(shown.actions[0].actionIntent).getSavedIntent()).create().handleIntent();
        assertEquals(12000, CarManager.getInstance().getCarById(1).getMileage(), 1e-9);
        assertTrue(stamp() > 0);
        Intent add = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        // The yes action adds the daily 35 to 12000, giving 12035, and removes the notification.
        Robolectric.buildIntentService(CarService.class, add).create().handleIntent();
        assertEquals(12035, CarManager.getInstance().getCarById(1).getMileage(), 1e-9);
        assertEquals(0, shadowOf(notifications()).size());
        // It repeats: the next day's alarm is set.
        assertEquals(1, reminderAlarms().size());
    }

    @Test
    public void automaticIncreaseReminderAddsTheDailyDistanceWhenItFires() throws Exception {
        carDriving35ADay();
        // Action type 2 is handled when it fires: running the started services adds 35 with no
        // answer from the user.
        Reminder reminder = ReminderManager.createDefaultReminder(1);
        reminder.setActionType(2);
        reminder.save();
        ReminderManager.scheduleAlarm(context, reminder);
        fire(reminderAlarms().get(0));
        app.runServices();
        assertEquals(12035, CarManager.getInstance().getCarById(1).getMileage(), 1e-9);
    }

    @Test
    public void editingReschedulesDeletingCancelsAndBootSetsTheAlarmsAgain() throws Exception {
        AddFillUpTest.addCar(12000);
        Reminder daily = ReminderManager.createDefaultReminder(1);
        // After the boot broadcast exactly one reminder alarm is set for the saved reminder.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reminderAlarms().size());

        ReminderActivity list = reminders();
        ListView rows = list.findViewById(R.id.list);
        // The adapter's item id is passed as the click id, since the list opens the update screen
        // from it.
        rows.performItemClick(null, 0, rows.getItemIdAtPosition(0));
        ReminderUpdateActivity update = NoteFixture.started(list, ReminderUpdateActivity.class);
        update.onPair(7, 15);
        update.findViewById(R.id.right_button).performClick();
        assertEquals("07:15:00", ReminderManager.findReminderById(daily.getReminderId()).getTime());
        List<ShadowAlarmManager.ScheduledAlarm> set = reminderAlarms();
        assertEquals(1, set.size());
        Reminder edited = ReminderManager.findReminderById(daily.getReminderId());
        // Editing replaces the alarm rather than adding one: there is still a single alarm, now
        // due at the row's date and 07:15:00.
        assertEquals(dates.parseDateTime(edited.getDate(), "07:15:00"), set.get(0).getTriggerAtMs());

        rows.performItemClick(null, 0, rows.getItemIdAtPosition(0));
        update = NoteFixture.started(list, ReminderUpdateActivity.class);
        // Deleting cancels the alarm and removes the row, so the lookup returns null.
        update.findViewById(R.id.delete_button).performClick();
        assertEquals(0, reminderAlarms().size());
        assertNull(ReminderManager.findReminderById(daily.getReminderId()));
    }
}
