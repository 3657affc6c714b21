/*
 * Models an expense note and writes it through the nextTempId, insertNote and updateNote methods
 * inherited from NoteBase. save() holds all of the logic. When noteId is 0 it takes a temporary id
 * and inserts; otherwise it updates the row keyed by noteId. Either way it rebuilds every column
 * from the fields, resets the sync and delete flags, derives the reminder flag from body5 and the
 * current date, and stamps the modification time. The other members only read or write single
 * fields.
 */
package com.obvaza.model;

import android.content.ContentValues;

public class ExpenseNote extends NoteBase {
   long noteId;
   long cctId;
   long vehicleId;
   String vehicleName;
   /**
    * Written to NoteType on every save; starts at 5 for expense notes and can be replaced through
    * setType.
    */
   int type = 5;
   String title;
   String date;
   String time;
   String body1;
   String body2;
   String body3;
   String body5;
   String body6;
   String body7;
   /**
    * Written to NoteMileage by save, but this class has no accessor for it, so it stays 0.0 unless
    * set directly from within the package.
    */
   double mileage;
   double cost;
   boolean synced;
   boolean deleted;
   long reminderId;
   long columnId;
   long createdTimestamp;

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setCctId(long cctId) {
        this.cctId = cctId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public double getCost() {
        return cost;
    }

    public void setBody5(String body5) {
        this.body5 = body5;
    }

    public String getBody5() {
        return body5;
    }

    public void setBody6(String body6) {
        this.body6 = body6;
    }

    public String getBody6() {
        return body6;
    }

    public void setBody7(String body7) {
        this.body7 = body7;
    }

    public String getBody7() {
        return body7;
    }

    public void setCost(double cost) {
        this.cost = cost;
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

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    /**
     * All columns are rebuilt from the current fields on each call, so an update overwrites every
     * one of them, including nulls for unset strings.
     */
    public void save() {

        boolean insert = false;

        // A noteId of 0 marks an unsaved note. The id is stored back in the field before the
        // values are built, so NoteId is filled on insert and a later save of the same object
        // takes the update path.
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
        noteValues.put("NoteBody7", body7);
        noteValues.put("NoteMileage", mileage);
        noteValues.put("NoteCost", cost);
        noteValues.put("NoteDate", date);
        noteValues.put("NoteTime", time);
        noteValues.put("NoteBody2", body2);
        noteValues.put("NoteBody1", body1);
        noteValues.put("NoteBody3", body3);
        noteValues.put("NoteBody5", body5);
        noteValues.put("NoteBody6", body6);
        // Both flags are written as 0 on every save whatever the synced and deleted fields hold,
        // so saving always leaves the row unsynced and undeleted.
        noteValues.put("NoteSynced", 0);
        noteValues.put("NoteDelete", 0);

        // The reminder is enabled only when body5 is non-null and the helper's compareDates, given
        // the formatted current date first and body5 second, returns a positive result. A null
        // body5 always disables it.
        if (body5 != null && getHelper().compareDates(getHelper().formatCurrentDate(), body5) > 0) {
            noteValues.put("NoteReminderEnabled", true);
        } else {
            noteValues.put("NoteReminderEnabled", false);
        }

        // Only an insert writes NoteCreatedTimestamp, so an update keeps the stored creation time.
        // On insert both timestamps take the same single clock reading.
        if (insert) {
            noteValues.put("NoteCreatedTimestamp", timestamp);
            noteValues.put("NoteLastModified", timestamp);
            insertNote(noteValues);
        } else {
            noteValues.put("NoteLastModified", timestamp);
            updateNote(noteValues, noteId);
        }
    }
}
