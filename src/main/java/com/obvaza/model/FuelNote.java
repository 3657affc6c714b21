/*
 * Models a fuel entry for a vehicle and saves it as a row of the note table through NoteBase,
 * inserting when noteId is 0 and updating otherwise. Value equality and hashing cover the fields
 * that describe the entry, so two objects holding the same values compare equal. Because noteId
 * takes part in both, saving a new note changes its hash code. An instance put into a HashSet, or
 * used as a HashMap key, before its first save will not be found by that key after it.
 */
package com.obvaza.model;

import android.content.ContentValues;

public class FuelNote extends NoteBase {
    long noteId;
    long cctId;
    String vehicleName;
    /**
     * Default note type written to NoteType unless setType replaces it.
     */
    int type = 6;
    double cost;
    String title;
    String body;
    String date;
    String time;
    double mileage;
    boolean flagged;
    boolean reminderEnabled;
    long remoteId;
    long id;
    boolean deleted;
    boolean synced;

    public FuelNote() {
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setCctId(long cctId) {
        this.cctId = cctId;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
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

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void save() {
        ContentValues v;
        boolean update = noteId != 0;
        if (!update) {
            noteId = nextTempId();
        }
        // One clock reading is used for both timestamps on insert, so a new row starts with
        // created equal to last modified, before insertNote stamps the created column again.
        long now = System.currentTimeMillis();

        v = new ContentValues();
        v.put("NoteId", noteId);
        v.put("CCT_id", cctId);
        v.put("NoteVehicleName", vehicleName);
        v.put("NoteType", type);
        v.put("NoteTitle", title);
        v.put("NoteBody1", body);
        v.put("NoteMileage", mileage);
        v.put("NoteCost", cost);
        v.put("NoteDate", date);
        v.put("NoteTime", time);
        // Synced and delete are written as 0 and the reminder column as false on every save;
        // flagged, remoteId, id, deleted and synced are not written.
        v.put("NoteSynced", 0);
        v.put("NoteDelete", 0);
        v.put("NoteReminderEnabled", false);

        if (update) {
            v.put("NoteLastModified", now);
            updateNote(v, noteId);
        } else {
            v.put("NoteCreatedTimestamp", now);
            v.put("NoteLastModified", now);
            insertNote(v);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((body == null) ? 0 : body.hashCode());
        result = prime * result + (int) (cctId ^ (cctId >>> 32));
        result = prime * result + (int) (remoteId ^ (remoteId >>> 32));
        long temp;
        temp = Double.doubleToLongBits(cost);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + (reminderEnabled ? 1231 : 1237);
        temp = Double.doubleToLongBits(mileage);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + (int) (noteId ^ (noteId >>> 32));
        result = prime * result + (flagged ? 1231 : 1237);
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + type;
        result = prime * result + ((vehicleName == null) ? 0 : vehicleName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FuelNote other = (FuelNote) obj;
        if (body == null) {
            if (other.body != null)
                return false;
        } else if (!body.equals(other.body))
            return false;
        if (cctId != other.cctId)
            return false;
        if (remoteId != other.remoteId)
            return false;
        if (Double.doubleToLongBits(cost) != Double.doubleToLongBits(other.cost))
            return false;
        if (date == null) {
            if (other.date != null)
                return false;
        } else if (!date.equals(other.date))
            return false;
        if (reminderEnabled != other.reminderEnabled)
            return false;
        if (Double.doubleToLongBits(mileage) != Double.doubleToLongBits(other.mileage))
            return false;
        if (noteId != other.noteId)
            return false;
        if (flagged != other.flagged)
            return false;
        if (time == null) {
            if (other.time != null)
                return false;
        } else if (!time.equals(other.time))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (type != other.type)
            return false;
        if (vehicleName == null) {
            if (other.vehicleName != null)
                return false;
        } else if (!vehicleName.equals(other.vehicleName))
            return false;
        return true;
    }
}
