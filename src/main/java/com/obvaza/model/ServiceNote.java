/*
 * Models a service note and saves it through NoteBase's inherited nextTempId, insertNote and
 * updateNote, following the same pattern as the expense note. A noteId of 0 leads to a temporary
 * id and an insert; any other id leads to an update of that row. Unlike the expense note, three
 * body fields hold doubles, and the boolean body9 decides whether the reminder is enabled. Apart
 * from save(), members only get or set single fields.
 */
package com.obvaza.model;

import android.content.ContentValues;

public class ServiceNote extends NoteBase {
    long noteId;
    long cctId;
    long vehicleId;
    String vehicleName;
    /**
     * Written to NoteType; defaults to 4 for service notes and can be changed with setType.
     */
    int type = 4;
    String title;
    double mileage;
    double cost;
    String date;
    String time;
    String body1;
    String body2;
    String body3;
    String body4;
    /**
     * body5, body6 and body7 are doubles here and are put into their NoteBody columns as Double
     * values.
     */
    double body5;
    double body6;
    double body7;
    /**
     * Stored as-is in NoteBody9 and, inverted, in NoteReminderEnabled.
     */
    boolean body9;
    boolean synced;
    boolean deleted;
    long reminderId;
    long alarmId;
    String body8;
    long columnId;
    long createdTimestamp;
    /**
     * Only set through setLastModified; save() stamps NoteLastModified from the clock and does not
     * read this field.
     */
    long lastModified;

    /**
     * Every column is rebuilt from the fields on each call, so an update writes all of them, nulls
     * included. NoteSynced and NoteDelete are reset to 0 whatever synced and deleted hold.
     */
    public void save() {

        boolean insert = false;

        // Storing the temporary id back in noteId makes a repeated save of the same object take
        // the update path.
        if (noteId == 0) {
            noteId = nextTempId();
            insert = true;
        }
        long timestamp = System.currentTimeMillis();

        ContentValues noteValues = new ContentValues();
        noteValues.put("NoteId", noteId);
        noteValues.put("CCT_id", cctId);
        noteValues.put("NoteVehicleName", vehicleName);
        noteValues.put("NoteType", type);
        noteValues.put("NoteTitle", title);
        noteValues.put("NoteCost", cost);
        noteValues.put("NoteMileage", mileage);
        noteValues.put("NoteBody5", body5);
        noteValues.put("NoteDate", date);
        noteValues.put("NoteBody1", body1);
        noteValues.put("NoteTime", time);
        noteValues.put("NoteBody2", body2);
        noteValues.put("NoteBody3", body3);
        noteValues.put("NoteBody4", body4);
        noteValues.put("NoteBody7", body7);
        noteValues.put("NoteBody6", body6);
        noteValues.put("NoteBody8", body8);
        noteValues.put("NoteBody9", body9);
        noteValues.put("NoteSynced", 0);
        noteValues.put("NoteDelete", 0);

        // Example: body9 true gives NoteReminderEnabled false. False, the default, gives true, so
        // a new note has its reminder enabled unless body9 is set.
        if (body9) {
            noteValues.put("NoteReminderEnabled", false);
        } else {
            noteValues.put("NoteReminderEnabled", true);
        }

        // Only inserts write NoteCreatedTimestamp, so updates keep the stored creation time; the
        // createdTimestamp field is not read here.
        if (insert) {
            noteValues.put("NoteCreatedTimestamp", timestamp);
            noteValues.put("NoteLastModified", timestamp);
            insertNote(noteValues);
        } else {
            noteValues.put("NoteLastModified", timestamp);
            updateNote(noteValues, noteId);
        }
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setCctId(long cctId) {
        this.cctId = cctId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getBody5() {
        return body5;
    }

    public void setBody5(double body5) {
        this.body5 = body5;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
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

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getBody2() {
        return body2;
    }

    public void setBody2(String body2) {
        this.body2 = body2;
    }

    public String getBody3() {
        return body3;
    }

    public void setBody3(String body3) {
        this.body3 = body3;
    }

    public String getBody4() {
        return body4;
    }

    public void setBody4(String body4) {
        this.body4 = body4;
    }

    public double getBody6() {
        return body6;
    }

    public void setBody6(double body6) {
        this.body6 = body6;
    }

    public double getBody7() {
        return body7;
    }

    public void setBody7(double body7) {
        this.body7 = body7;
    }

    public boolean isBody9() {
        return body9;
    }

    public void setBody9(boolean body9) {
        this.body9 = body9;
    }

    public String getBody8() {
        return body8;
    }

    public void setBody8(String body8) {
        this.body8 = body8;
    }

}
