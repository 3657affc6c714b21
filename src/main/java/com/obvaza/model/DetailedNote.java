/*
 * Models a note that carries the full set of note columns, including mileage, a reminder flag and
 * nine body texts, and stores it as a row in the note table via NoteBase. Callers set fields
 * through the setters, then call save, which decides between insert and update by checking noteId.
 * A note that has no id gets a negative temporary id first. The timestamp columns come from the
 * clock at save time, not from the createdTimestamp and lastModified fields.
 */
package com.obvaza.model;

import android.content.ContentValues;

public class DetailedNote extends NoteBase {
    private long noteId;
    private long cctId;
    private String vehicleName;
    private int type;
    private String title;
    private double cost;
    private double mileage;
    private String date;
    private String time;
    private boolean reminderEnabled;
    /**
     * The nine body fields map one to one onto NoteBody1 through NoteBody9 in save.
     */
    private String body1;
    private String body2;
    private String body3;
    private String body4;
    private String body5;
    private String body6;
    private String body7;
    private String body8;
    private String body9;
    /**
     * Filled by callers through the setter; save stamps its own clock values and does not write
     * this field or lastModified.
     */
    private long createdTimestamp;
    private long lastModified;
    /**
     * deleted, starred and synced are held on the object only; save writes none of them, and the
     * synced and delete columns always go out as 0.
     */
    private boolean deleted;
    private boolean starred;
    private boolean synced;

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public long getCctId() {
        return cctId;
    }

    public void setCctId(long cctId) {
        this.cctId = cctId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public int getType() {
        return type;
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

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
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

    public String getBody5() {
        return body5;
    }

    public void setBody5(String body5) {
        this.body5 = body5;
    }

    public String getBody6() {
        return body6;
    }

    public void setBody6(String body6) {
        this.body6 = body6;
    }

    public String getBody7() {
        return body7;
    }

    public void setBody7(String body7) {
        this.body7 = body7;
    }

    public String getBody8() {
        return body8;
    }

    public void setBody8(String body8) {
        this.body8 = body8;
    }

    public String getBody9() {
        return body9;
    }

    public void setBody9(String body9) {
        this.body9 = body9;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void save() {
        // A noteId of 0 means the note has no row yet; after the first save noteId holds the
        // temporary id, so saving the same object again updates that row.
        boolean update = noteId != 0;
        if (!update) {
            noteId = nextTempId();
        }

        ContentValues v;
        v = new ContentValues();
        v.put("NoteId", noteId);
        v.put("CCT_id", cctId);
        v.put("NoteVehicleName", vehicleName);
        v.put("NoteType", type);
        v.put("NoteTitle", title);
        v.put("NoteCost", cost);
        v.put("NoteMileage", mileage);
        v.put("NoteDate", date);
        v.put("NoteTime", time);
        v.put("NoteBody1", body1);
        v.put("NoteBody2", body2);
        v.put("NoteBody3", body3);
        v.put("NoteBody4", body4);
        v.put("NoteBody5", body5);
        v.put("NoteBody6", body6);
        v.put("NoteBody7", body7);
        v.put("NoteBody8", body8);
        v.put("NoteBody9", body9);
        v.put("NoteSynced", 0);
        v.put("NoteDelete", 0);
        // Unlike the cost and fuel notes, the reminder column here carries the reminderEnabled
        // field instead of a fixed false.
        v.put("NoteReminderEnabled", reminderEnabled);

        // Each timestamp is read from a separate clock call, so created and modified can differ by
        // a millisecond; insertNote and updateNote then stamp their columns again with their own
        // clock reading.
        if (update) {
            v.put("NoteLastModified", System.currentTimeMillis());
            updateNote(v, noteId);
        } else {
            v.put("NoteCreatedTimestamp", System.currentTimeMillis());
            v.put("NoteLastModified", System.currentTimeMillis());
            insertNote(v);
        }
    }
}
