/*
 * Checks that MileageCursorMapper reads the odometer row at a given cursor position into a
 * CheckIn, with the synced column deciding whether it is pending. The cursor's column names are
 * the ones the mapper reads.
 */
package com.obvaza.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.obvaza.model.CheckIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MileageCursorMapperTest {

    @Test
    public void odometerRowNotYetSyncedReadsAsPending() {
        // The two rows differ in id, value, date and synced flag, so the pending checks contrast 0
        // with 1.
        MatrixCursor cursor = new MatrixCursor(new String[]{"OdoId", "OdoCctId", "OdoValue", "OdoDate",
                "OdoTime", "OdoSynced", "OdoUpdatedBy"});
        cursor.addRow(new Object[]{5L, 3L, 12345.5, "2023-12-24", "10:00:00", 0, 2});
        cursor.addRow(new Object[]{6L, 3L, 12400.0, "2023-12-25", "10:00:00", 1, 2});
        CheckIn unsynced = MileageCursorMapper.getInstance().readAt(cursor, 0);
        CheckIn synced = MileageCursorMapper.getInstance().readAt(cursor, 1);
        assertEquals(12345.5, unsynced.getOdometer(), 0.0);
        // OdoId comes back as the aux id and OdoUpdatedBy as the type.
        assertEquals(5L, unsynced.getAuxId());
        assertEquals(2, unsynced.getType());
        assertTrue(unsynced.isPending());
        assertFalse(synced.isPending());
    }
}
