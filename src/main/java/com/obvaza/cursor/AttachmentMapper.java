/*
 * Turns rows of an attachment cursor into RepairHistoryAttach objects: readAll and readAt position
 * the cursor and both delegate to readOne, which reads only the current row. The withContent flag
 * fixed at construction decides whether the content column is read, so when it is false a
 * projection without that column still maps.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.RepairHistoryAttach;

import java.util.ArrayList;
import java.util.List;

public class AttachmentMapper {

    private boolean withContent;

    public AttachmentMapper(boolean withContent) {
        this.withContent = withContent;
    }

    public List<RepairHistoryAttach> readAll(Cursor c) {
        List<RepairHistoryAttach> values = new ArrayList<RepairHistoryAttach>();
        RepairHistoryAttach item;
        // A null or closed cursor yields an empty list; rewinding to -1 lets the loop start at the
        // first row whatever the current position, and leaves the cursor open after its last row.
        if (c != null && !c.isClosed()) {
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                item = this.readOne(c);
                values.add(item);
            }
        }
        return values;
    }

    public RepairHistoryAttach readAt(Cursor c, int position) {

        // Returns null for a null or closed cursor, or for a position moveToPosition rejects, such
        // as 3 on a three-row cursor.
        if (c != null && !c.isClosed()) {
            if (c.moveToPosition(position)) {
                return this.readOne(c);
            }
        }
        return null;
    }

    public RepairHistoryAttach readOne(Cursor c) {
        RepairHistoryAttach item = new RepairHistoryAttach();

        item.setCarId(c.getLong(c.getColumnIndex("car_id")));
        item.setAttachId(c.getLong(c.getColumnIndex("attach_id")));
        item.setRepairId(c.getLong(c.getColumnIndex("repair_id")));
        item.setContentType(c.getInt(c.getColumnIndex("content_type")));

        // Pending is true for any is_synced value other than 1, while deleted is true only for
        // exactly 1.
        item.setPending(c.getInt(c.getColumnIndex("is_synced")) != 1);
        item.setDeleted(c.getInt(c.getColumnIndex("is_delete")) == 1);

        item.setCreateTimestamp(c.getLong(c.getColumnIndex("create_timestamp")));
        item.setLastModified(c.getLong(c.getColumnIndex("last_modified")));

        if (withContent) {
            item.setContent(c.getString(c.getColumnIndex("content")));
        }
        return item;
    }
}
