/*
 * Checks that the repair filter search returns only the given car's records and matches the text
 * against the type or the note. An empty filter returns all of that car's records. Rows are
 * inserted straight through the content resolver, not through the manager.
 */
package com.obvaza.application;

import static org.junit.Assert.assertEquals;

import com.obvaza.model.RepairHistory;
import com.obvaza.provider.ObvaZaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairHistoryManagerTest {

    /**
     * Writes a record with a chosen id and derives the date's last digit from that id, so ids must
     * stay single digits.
     */
    private void store(long id, long carId, String type, String note) {
        RepairHistory history = new RepairHistory();
        history.setHistoryId(id);
        history.setCctId(carId);
        history.setType(type);
        history.setNote(note);
        history.setDate("2023-01-0" + id);
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                com.obvaza.provider2.RepairTable.getContentUri("com.obvaza"), history.toContentValues());
    }

    @Test
    public void searchKeepsToTheCarAndMatchesAnyField() {
        // The provider must be registered before store() inserts through the resolver.
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        store(1, 7, "Engine Oil", "synthetic");
        store(2, 7, "Brakes", "front pads");
        store(3, 8, "Engine Oil", "");
        RepairHistoryManager repairs = RepairHistoryManager.getInstance();

        // "oil" matches "Engine Oil" despite the case, and car 8's record is left out by car id,
        // leaving 1.
        List<RepairHistory> found = repairs.getByCarIdAndFilter(7, "oil");
        assertEquals(1, found.size());
        assertEquals("Engine Oil", found.get(0).getType());
        // "pads" appears only in the brakes record's note, so the note is searched as well as the
        // type.
        assertEquals("Brakes", repairs.getByCarIdAndFilter(7, "pads").get(0).getType());
        assertEquals(2, repairs.getByCarIdAndFilter(7, "").size());
    }
}
