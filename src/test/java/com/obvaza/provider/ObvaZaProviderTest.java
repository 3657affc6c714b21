package com.obvaza.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObvaZaProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Uri uri(String table) {
        return Uri.parse("content://com.obvaza/" + table);
    }

    @Test
    public void freshInstallHasEveryTableTheUrisName() {
        String[] tables = {"GasTable", "CarTable", "RepairTable", "MyCarTable", "RepairListTable",
                "ShopTable", "ReviewTable", "CommTable", "CommentTable", "UserPhotoTable", "Obd2Table",
                "ParkingTable", "NoteTable", "CarImageTable", "ObdDataTable", "ObdSummaryTable",
                "RepairAttachTable", "ReminderTable", "OdoTable"};
        for (String table : tables) {
            Cursor c = resolver.query(uri(table), null, null, null, null);
            assertNotNull(table, c);
            assertTrue(table, c.getColumnCount() > 1);
            assertEquals(table, 0, c.getCount());
            c.close();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rowUriIsRejected() {
        resolver.query(Uri.parse("content://com.obvaza/GasTable/1"), null, null, null, null);
    }
}
