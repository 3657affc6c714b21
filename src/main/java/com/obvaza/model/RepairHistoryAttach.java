/*
 * Represents one attachment row tied to a repair and a car, persisted through the application's
 * ContentResolver at the repair-attach table URI. save() inserts when attachId is 0, after taking
 * a temporary id from nextTempAttachId(); otherwise it updates the row matched by attachId.
 * markDeleted() updates that same row with only the delete flag. insert() and update() stamp the
 * timestamps themselves, so whatever save() puts there is replaced by a later clock reading. Once
 * the object is marked deleted, save() logs an error and writes nothing.
 */
package com.obvaza.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.util.AppLogger;

public class RepairHistoryAttach {
    long attachId;
    long repairId;
    long carId;
    int contentType;
    String content;
    /**
     * Only compared in equals and hashCode; save() does not write it.
     */
    boolean pending;
    /**
     * Set by markDeleted(); once true, save() refuses to write.
     */
    boolean deleted;
    long createTimestamp;
    long lastModified;

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getAttachId() {
        return attachId;
    }

    public void setAttachId(long attachId) {
        this.attachId = attachId;
    }

    public long getRepairId() {
        return repairId;
    }

    public void setRepairId(long repairId) {
        this.repairId = repairId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Sends only is_delete, plus the last_modified that update() adds, to the row matching
     * attachId. The field is set after the write.
     */
    public void markDeleted() {
        final ContentValues values = new ContentValues();
        values.put("is_delete", 1);
        update(values);
        deleted = true;
    }

    public void save() {

        if (deleted) {
            AppLogger.logError("RepairHistoryAttach", "cannot save deleted instance");
            return;
        }

        // A car id of 0 is rejected with an exception, unlike the deleted case, which only logs
        // and returns.
        if (carId == 0) {
            throw new IllegalStateException("Car ID cannot be 0");
        }

        boolean insert = false;

        // The temporary id is kept in the field, so a second save of the same object updates
        // instead of inserting again.
        if (this.attachId == 0) {
            insert = true;
            attachId = nextTempAttachId();
        }

        long timestamp = System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put("attach_id", attachId);
        values.put("car_id", carId);
        values.put("repair_id", repairId);
        values.put("content_type", contentType);
        values.put("content", content);
        // Every save writes is_synced and is_delete as 0, leaving the row unsynced and clearing
        // any delete mark.
        values.put("is_synced", 0);
        values.put("is_delete", 0);

        // The timestamps put here are overwritten inside insert() and update(), which read the
        // clock again.
        if (insert) {
            values.put("create_timestamp", timestamp);
            values.put("last_modified", timestamp);
            insert(values);
        } else {
            values.put("last_modified", timestamp);
            update(values);
        }
    }

    protected long nextTempAttachId() {
        // temporary ids are negative and count down from the lowest stored id

        String sortOrder = "attach_id + 0 ASC LIMIT 1";
        // Adding 0 in the sort string above makes attach_id order numerically, and its LIMIT 1
        // leaves only the lowest id in the cursor.
        String[] columns = new String[]{
                "attach_id",
        };

        Uri uri = RepairAttachTable.getContentUri("com.obvaza");
        Cursor cursor = getContentResolver().query(uri, columns, null, null, sortOrder);

        // Example: a lowest stored id of -5 keeps tempId at -5 and returns -6. An empty table, or
        // a lowest id of -1 or above, leaves -1 and returns -2, so -1 itself is never handed out.
        long tempId = -1L;
        if (cursor.moveToFirst()) {
            long lowest = cursor.getLong(cursor.getColumnIndex("attach_id"));
            if (lowest < -1L) {
                tempId = lowest;
            }
        }

        AppLogger.logInfo("RepairHistoryAttach", "TEMP ATTACH ID: " + String.valueOf(tempId));
        cursor.close();

        tempId--;
        return tempId;
    }

    public ContentResolver getContentResolver() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    public void insert(ContentValues values) {
        AppLogger.logDebug("RepairHistoryAttach", "insert");

        long timestamp = System.currentTimeMillis();
        values.put("create_timestamp", timestamp);
        values.put("last_modified", timestamp);

        ContentResolver resolver = getContentResolver();
        Uri uri = RepairAttachTable.getContentUri("com.obvaza");
        resolver.insert(uri, values);
    }

    public void update(ContentValues values) {
        AppLogger.logDebug("RepairHistoryAttach", "update");

        values.put("last_modified", System.currentTimeMillis());

        ContentResolver resolver = getContentResolver();
        Uri uri = RepairAttachTable.getContentUri("com.obvaza");
        // Selects the single row by attachId; since the id is a long, concatenating it gives a
        // plain numeric comparison.
        String where =  "attach_id=" + attachId;
        resolver.update(uri, values, where, null);
    }

    /**
     * Compares all nine fields, including pending and both timestamps, so two copies of the same
     * row that differ only in lastModified are not equal; content is compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairHistoryAttach that = (RepairHistoryAttach) o;

        if (attachId != that.attachId) return false;
        if (repairId != that.repairId) return false;
        if (carId != that.carId) return false;
        if (contentType != that.contentType) return false;
        if (pending != that.pending) return false;
        if (deleted != that.deleted) return false;
        if (createTimestamp != that.createTimestamp) return false;
        if (lastModified != that.lastModified) return false;
        return content != null ? content.equals(that.content) : that.content == null;

    }

    /**
     * Folds each long into an int by XORing its high and low 32 bits, then combines the same nine
     * fields as equals with multiplier 31, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = (int) (attachId ^ (attachId >>> 32));
        result = 31 * result + (int) (repairId ^ (repairId >>> 32));
        result = 31 * result + (int) (carId ^ (carId >>> 32));
        result = 31 * result + contentType;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (pending ? 1 : 0);
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (int) (createTimestamp ^ (createTimestamp >>> 32));
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }
}
