/*
 * Holds a cost entry for a vehicle and writes it as one row of the shared note table through the
 * helpers it inherits from NoteBase. Callers fill the fields through setters and then call save,
 * which chooses insert or update by whether noteId is still 0. A new note receives a negative
 * temporary id before its row is built, so after the first save the same object updates that row
 * on later saves.
 */
package com.obvaza.model;

import android.content.ContentValues;

public class CostNote extends NoteBase {
    long noteId;
    long cctId;

    /**
     * Default note type written to NoteType; setType can replace it before save.
     */
    int type = 7;

    String vehicleName;
    String title;
    String date;
    String time;
    double cost;
    String body;
    boolean flagged;
    long remoteId;
    boolean archived;
    long id;
    boolean deleted;
    boolean synced;

    public CostNote() {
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

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void save() {
        // A noteId of 0 marks a note never saved; any other value, including the negative
        // temporary ids, selects the update path.
        boolean update = noteId != 0;
        if (!update) {
            noteId = nextTempId();
        }

        ContentValues v = new ContentValues();
        v.put("NoteId", noteId);
        v.put("CCT_id", cctId);
        v.put("NoteType", type);
        v.put("NoteVehicleName", vehicleName);
        v.put("NoteTitle", title);
        v.put("NoteCost", this.cost);
        v.put("NoteBody1", body);
        v.put("NoteDate", date);
        v.put("NoteTime", time);
        // Each save writes the synced and delete columns as 0 and the reminder column as false;
        // flagged, archived, remoteId, id, deleted and synced stay on the object and are not
        // written.
        v.put("NoteSynced", 0);
        v.put("NoteDelete", 0);
        v.put("NoteReminderEnabled", false);

        long now = System.currentTimeMillis();

        if (update) {
            v.put("NoteLastModified", now);
            updateNote(v, noteId);
        } else {
            v.put("NoteLastModified", now);
            v.put("NoteCreatedTimestamp", now);
            insertNote(v);
        }
    }
}
