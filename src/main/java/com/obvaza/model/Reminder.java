/*
 * Models a scheduled reminder tied to a car and stores it in the reminder table through the
 * application's ContentResolver. Callers fill it through setters and can call advanceRepeat to
 * roll a repeating reminder forward once its time has passed. They then call save, which inserts a
 * new row under a negative id from nextId or updates the row whose id matches reminderId. Date and
 * time are kept as strings and turned into milliseconds only through the shared DateHelper, so
 * every calculation depends on that helper's parsing and formatting.
 */
package com.obvaza.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.provider2.ReminderTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.StringUtils;

public class Reminder {

    private int reminderId;
    private long carId;
    /**
     * Defaults are type 8, action type 0, time 10:00:00 and enabled true, so a reminder given only
     * a date is saved for that time and active.
     */
    private int type = 8;
    private int actionType = 0;

    private String title;
    private String message;
    private String date;
    private String time = "10:00:00";

    private long auxId;
    /**
     * repeatMode picks the step in advanceRepeat: 0 a day, 1 a week, 2 a month, 3 a year, and 100
     * adds repeatInterval milliseconds; other values leave the date alone.
     */
    private int repeatMode;
    private long repeatInterval;
    private boolean repeating = false;

    private boolean enabled = true;
    private long triggerTimestamp;
    private long createdTimestamp;
    private long lastModified;

    private boolean snoozed = false;
    private boolean dismissed = false;

    public Reminder() {
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int id) {
        this.reminderId = id;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getAuxId() {
        return auxId;
    }

    public void setAuxId(long auxId) {
        this.auxId = auxId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setTriggerTimestamp(long triggerTimestamp) {
        this.triggerTimestamp = triggerTimestamp;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void advanceRepeat() {
        DateHelper helper = DateHelper.getInstance();
        // Non-repeating reminders, and ones whose date or time the helper rejects, are left
        // unchanged.
        if (!isRepeating() || !helper.isValidDate(date) || !helper.isValidTime(time)) {
            return;
        }

        // the trigger time equal to the date/time specified
        long t = helper.parseDateTime(date, time);

        // Only one step is taken per call, even if several periods have passed. For mode 100 with
        // a repeatInterval of 3600000 and a trigger two hours ago, one call moves it one hour
        // forward, which is still in the past, so a second call is needed to reach a future time.
        if (System.currentTimeMillis() >= t) {
            // once the trigger time has passed, move the reminder to its next occurrence
            switch (repeatMode) {
                case 0:
                    // Calendar modes change only the date and keep the time string, so a reminder
                    // at 10:00:00 stays at 10:00:00 on the next day, week, month or year.
                    date = helper.formatIsoDate(helper.addDays(helper.parseDate(getDate()), 1));
                    break;
                case 1:
                    date = helper.formatIsoDate(helper.addWeeks(helper.parseDate(getDate()), 1));
                    break;
                case 2:
                    date = helper.formatIsoDate(helper.addMonths(helper.parseDate(getDate()), 1));
                    break;
                case 3:
                    date = helper.formatIsoDate(helper.addYears(helper.parseDate(getDate()), 1));
                    break;
                case 100:
                    // Mode 100 works in milliseconds and rewrites both date and time, so an
                    // interval that is not a whole number of days shifts the time of day too.
                    t = helper.parseDateTime(getDate(), getTime());
                    t += getRepeatInterval();
                    date = helper.formatIsoDateMillis(t);
                    time = helper.formatTimeMillis(t);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isOverdue() {
        DateHelper helper = DateHelper.getInstance();
        // True when the stored date and time lie after the current date and time; both sides go
        // through the same format and parse path of the helper.
        return helper.parseDateTime(getDate(), getTime())
                > helper.parseDateTime(helper.formatCurrentDate(), helper.formatCurrentTime());
    }

    // Unsaved reminders get negative ids, one below the lowest id in use
    protected int nextId() {
        Cursor c = null;
        int noteId = -1;
        try {
            c = getResolver().query(ReminderTable.getContentUri("com.obvaza"),
                    new String[]{"id"}, null, null,
                    "id + 0 ASC LIMIT 1");

            // Works like the note id scheme: an empty table or a lowest id of 3 gives -2, and a
            // lowest id of -4 gives -5.
            if (c != null && c.moveToFirst()) {
                // get lowest reminder id
                noteId = c.getInt(c.getColumnIndex("id"));
                noteId = noteId < -1 ? noteId : -1;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return noteId - 1;
    }

    public ContentResolver getResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    public void insertReminder(ContentValues v) {
        // Replaces the created timestamp the caller put with the current time.
        v.put("createdTimestamp", System.currentTimeMillis());
        getResolver().insert(ReminderTable.getContentUri("com.obvaza"), v);
    }

    public void updateReminder(ContentValues v, long id) {
        // Replaces the caller's last-modified value with the current time and targets rows whose
        // id equals the given id.
        v.put("lastModified", System.currentTimeMillis());
        String whereClause = "id=" + id;
        getResolver().update(ReminderTable.getContentUri("com.obvaza"), v,
                whereClause, null);
    }

    public void save() {
        // A reminderId of 0 marks an unsaved reminder; the negative id assigned here is what later
        // saves use to update the same row.
        boolean update = reminderId != 0;
        if (!update) {
            reminderId = nextId();
        }

        // should have a reasonable date set:
        if (StringUtils.isEmpty(date) || StringUtils.isEmpty(time)) {
            throw new IllegalArgumentException("Reminder requires date and time");
        }

        long now = System.currentTimeMillis();

        ContentValues v = new ContentValues();
        v.put("id", reminderId);
        v.put("carId", carId);
        v.put("type", type);
        v.put("title", title);
        v.put("message", message);
        v.put("date", date);
        v.put("time", time);
        v.put("actionType", actionType);
        v.put("auxId", auxId);
        v.put("repeatMode", repeatMode);
        v.put("repeatInterval", repeatInterval);
        // isRepeating is written as 1 or 0, while enabled is put as a boolean.
        v.put("isRepeating", repeating ? 1 : 0);
        v.put("enabled", enabled);
        v.put("triggerTimestamp", triggerTimestamp);
        // lastModified is replaced in both branches below and createdTimestamp only on insert; on
        // update the row receives the createdTimestamp field as the caller set it.
        v.put("createdTimestamp", createdTimestamp);
        v.put("lastModified", lastModified);

        if (update) {
            v.put("lastModified", now);
            updateReminder(v, reminderId);
        } else {
            v.put("createdTimestamp", now);
            v.put("lastModified", now);
            insertReminder(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Reminder reminder = (Reminder) o;

        if (reminderId != reminder.reminderId)
            return false;
        if (carId != reminder.carId)
            return false;
        if (type != reminder.type)
            return false;
        if (actionType != reminder.actionType)
            return false;
        if (auxId != reminder.auxId)
            return false;
        if (repeatMode != reminder.repeatMode)
            return false;
        if (repeatInterval != reminder.repeatInterval)
            return false;
        if (triggerTimestamp != reminder.triggerTimestamp)
            return false;
        if (createdTimestamp != reminder.createdTimestamp)
            return false;
        if (lastModified != reminder.lastModified)
            return false;
        if (enabled != reminder.enabled)
            return false;
        if (repeating != reminder.repeating)
            return false;
        if (snoozed != reminder.snoozed)
            return false;
        if (dismissed != reminder.dismissed)
            return false;
        if (title != null ? !title.equals(reminder.title) : reminder.title != null)
            return false;
        if (message != null ? !message.equals(reminder.message) : reminder.message != null)
            return false;
        if (date != null ? !date.equals(reminder.date) : reminder.date != null)
            return false;
        return time != null ? time.equals(reminder.time) : reminder.time == null;

    }

    @Override
    public int hashCode() {
        int result = (int) (reminderId ^ (reminderId >>> 32));
        result = 31 * result + (int) (carId ^ (carId >>> 32));
        result = 31 * result + type;
        result = 31 * result + actionType;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (int) (auxId ^ (auxId >>> 32));
        result = 31 * result + repeatMode;
        result = 31 * result + (int) (repeatInterval ^ (repeatInterval >>> 32));
        result = 31 * result + (int) (triggerTimestamp ^ (triggerTimestamp >>> 32));
        result = 31 * result + (int) (createdTimestamp ^ (createdTimestamp >>> 32));
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (repeating ? 1 : 0);
        result = 31 * result + (snoozed ? 1 : 0);
        result = 31 * result + (dismissed ? 1 : 0);
        return result;
    }
}
