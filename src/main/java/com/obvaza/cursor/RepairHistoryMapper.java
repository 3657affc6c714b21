/*
 * Shared mapper that turns repair history rows, whose columns carry the CHT_ prefix, into
 * RepairHistory objects. getInstance creates one instance on its first call and returns that same
 * instance afterwards; readAll and readAt position the cursor and hand each row to readOne.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.RepairHistory;

import java.util.ArrayList;
import java.util.List;

public class RepairHistoryMapper {

    public static final String TAG = "j";

    private static RepairHistoryMapper instance;

    /**
     * With the constructor private, this is the only way to get a mapper; the first call stores it
     * in the static field for every later call.
     */
    public static RepairHistoryMapper getInstance() {
        if (instance == null) {
            instance = new RepairHistoryMapper();
        }
        return instance;
    }

    private RepairHistoryMapper() {
    }

    public List<RepairHistory> readAll(Cursor c) {
        List<RepairHistory> values = new ArrayList<RepairHistory>();
        RepairHistory item;
        // Null or closed cursors give an empty list; moving to -1 first makes moveToNext visit row
        // 0 even if the cursor was already further on.
        if (c != null && !c.isClosed()) {
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                item = this.readOne(c);
                values.add(item);
            }
        }
        return values;
    }

    public RepairHistory readAt(Cursor c, int position) {

        // Returns null when the cursor is null or closed, or when moveToPosition fails for an
        // out-of-range position, for example 5 on a three-row cursor.
        if (c != null && !c.isClosed()) {
            if (c.moveToPosition(position)) {
                return this.readOne(c);
            }
        }
        return null;
    }

    public RepairHistory readOne(Cursor c) {
        RepairHistory item = new RepairHistory();

        item.setColumnId(c.getInt(c.getColumnIndex("_id")));
        item.setHistoryId(c.getLong(c.getColumnIndex("CHT_id")));
        item.setCctId(c.getLong(c.getColumnIndex("CHT_CCT_id")));
        item.setDate(c.getString(c.getColumnIndex("CHT_date")));
        item.setNote(c.getString(c.getColumnIndex("CHT_note")));
        item.setSysNote(c.getString(c.getColumnIndex("CHT_sys_note")));
        item.setMileage(c.getDouble(c.getColumnIndex("CHT_miles_real")));
        item.setCost(c.getDouble(c.getColumnIndex("CHT_cost")));
        item.setLocation(c.getString(c.getColumnIndex("CHT_location")));
        item.setType(c.getString(c.getColumnIndex("CHT_type")));
        item.setSubtype(c.getString(c.getColumnIndex("CHT_subtype")));
        // Synced and deleted are true only when the stored value is exactly 1; any other number,
        // such as 2, reads as false.
        item.setSynced(c.getInt(c.getColumnIndex("CHT_is_synced")) == 1);
        item.setDeleted(c.getInt(c.getColumnIndex("CHT_delete")) == 1);

        item.setCreatedTimestamp(c.getLong(c.getColumnIndex("CHT_create_timestamp")));
        item.setLastModified(c.getLong(c.getColumnIndex("CHT_last_modified")));

        return item;
    }
}
