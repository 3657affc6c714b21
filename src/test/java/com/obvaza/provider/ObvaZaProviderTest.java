/*
 * Exercises the content provider for authority com.obvaza through the application's
 * ContentResolver. It checks the tables on a fresh install, an insert and read-back for each kind
 * of row, refused inserts and row URIs, a bulk insert, and the upgrade of an older database file.
 * setUp clears the DatabaseManager singleton through reflection, and each test then calls
 * startProvider before its first query. Small helpers build a table URI, build ContentValues from
 * key and value pairs, and read one column of the first matching row.
 */
package com.obvaza.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ObvaZaProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // DatabaseManager is a process-wide singleton; each test gets its own database file.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next provider start build a new manager;
        // otherwise one left by an earlier test would keep its database open.
        instance.set(null, null);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private void startProvider() {
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
    }

    private static Uri uri(String table) {
        return Uri.parse("content://com.obvaza/" + table);
    }

    /**
     * Takes alternating keys and values and stores every value as a string through String.valueOf,
     * so 1000.5 goes in as "1000.5". With an odd count, kv[i + 1] on the last key throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            v.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return v;
    }

    private String readBack(String table, String keyColumn, Object key, String column) {
        // Matches keyColumn against the key as a string, so readBack(t, "GAS_ID", -2, c) binds
        // "-2".
        Cursor c = resolver.query(uri(table), null, keyColumn + "=?", new String[]{String.valueOf(key)}, null);
        // Fails with the table name as the message when no row matches. When several rows match,
        // the first row the cursor gives is the one read.
        assertTrue(table, c.moveToFirst());
        String value = c.getString(c.getColumnIndexOrThrow(column));
        c.close();
        return value;
    }

    @Test
    public void freshInstallHasEveryTableTheUrisName() {
        startProvider();
        String[] tables = {"GasTable", "CarTable", "RepairTable", "MyCarTable", "RepairListTable",
                "ShopTable", "ReviewTable", "CommTable", "CommentTable", "UserPhotoTable", "Obd2Table",
                "ParkingTable", "NoteTable", "CarImageTable", "ObdDataTable", "ObdSummaryTable",
                "RepairAttachTable", "ReminderTable", "OdoTable"};
        for (String table : tables) {
            Cursor c = resolver.query(uri(table), null, null, null, null);
            assertNotNull(table, c);
            // More than one column shows the table was created with its own columns. A count of 0
            // shows a fresh install starts empty.
            assertTrue(table, c.getColumnCount() > 1);
            assertEquals(table, 0, c.getCount());
            c.close();
        }
    }

    @Test
    public void storesAndReadsBackARowOfEachKind() {
        startProvider();
        // The car row uses CCT_id 7, and the gas, odometer, repair, reminder and note rows below
        // all point at that value.
        assertNotNull(resolver.insert(uri("MyCarTable"), values("CCT_id", 7, "CCT_mileage", 1000,
                "CCT_mileage_real", 1000.5, "CCT_Car_name", "Golf", "CCT_Car_is_delete", 0,
                "CCT_Car_is_synced", 0, "CCT_Car_create_timestamp", 1, "CCT_Car_last_modified", 1)));
        assertNotNull(resolver.insert(uri("GasTable"), values("GAS_ID", -2, "Gas_cct_id", 7,
                "Gas_date", "2024-05-01", "Gas_time", "10:00", "Gas_price", 61.2, "Gas_mileage", 1200,
                "Gas_mileage_real", 1200.0, "Gas_is_synced", 0, "Gas_delete", 0,
                "Gas_create_timestamp", 1, "Gas_last_modified", 1)));
        assertNotNull(resolver.insert(uri("OdoTable"), values("OdoId", -2, "OdoCctId", 7,
                "OdoUpdatedBy", 2, "OdoValue", 1300, "OdoSynced", 0, "OdoDeleted", 0,
                "OdoDate", "2024-05-02", "OdoTime", "09:00")));
        assertNotNull(resolver.insert(uri("RepairTable"), values("CHT_id", -2, "CHT_CCT_id", 7,
                "CHT_date", "2024-05-03", "CHT_type", "Engine Oil", "CHT_subtype", "Synthetic",
                "CHT_miles", 1400, "CHT_miles_real", 1400.0, "CHT_cost", 80, "CHT_is_synced", 0,
                "CHT_delete", 0, "CHT_create_timestamp", 1, "CHT_last_modified", 1)));
        assertNotNull(resolver.insert(uri("ReminderTable"), values("id", 3, "type", 1, "carId", 7,
                "title", "Oil change", "enabled", 1)));
        // Inserts one note for each of types 4 to 7, with ids -4 to -7, so every one of these
        // types is stored and read back below.
        for (int type = 4; type <= 7; type++) {
            assertNotNull(resolver.insert(uri("NoteTable"), values("NoteId", -type, "NoteType", type,
                    "CCT_id", 7, "NoteTitle", "note " + type, "NoteReminderEnabled", 0,
                    "NoteSynced", 0, "NoteDelete", 0, "NoteLastModified", 1)));
        }

        assertEquals("Golf", readBack("MyCarTable", "CCT_id", 7, "CCT_Car_name"));
        // CCT_Car_max_rpm was not part of the insert, so the 6200 read here is a value the table
        // fills in by itself.
        assertEquals("6200", readBack("MyCarTable", "CCT_id", 7, "CCT_Car_max_rpm"));
        assertEquals("61.2", readBack("GasTable", "GAS_ID", -2, "Gas_price"));
        assertEquals("1300", readBack("OdoTable", "OdoId", -2, "OdoValue"));
        assertEquals("Synthetic", readBack("RepairTable", "CHT_id", -2, "CHT_subtype"));
        assertEquals("Oil change", readBack("ReminderTable", "id", 3, "title"));
        for (int type = 4; type <= 7; type++) {
            assertEquals("note " + type, readBack("NoteTable", "NoteId", -type, "NoteTitle"));
        }
    }

    @Test
    public void rejectedInsertGivesNullAndRowUriIsRefused() {
        startProvider();
        // GasTable needs Gas_cct_id and the other NOT NULL columns.
        assertNull(resolver.insert(uri("GasTable"), values("GAS_ID", 1)));
        try {
            // A URI with a row segment after the table must make query throw
            // IllegalArgumentException. If it returns, the AssertionError fails the test.
            resolver.query(Uri.parse("content://com.obvaza/GasTable/1"), null, null, null, null);
            throw new AssertionError("row URI accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void bulkInsertCommitsEveryBatch() {
        startProvider();
        // Both the count bulkInsert returns and a later query must report all 301 rows, so no part
        // of the insert may be dropped.
        ContentValues[] rows = new ContentValues[301];
        for (int i = 0; i < rows.length; i++) {
            // Each row gets a distinct code, P0 to P300.
            rows[i] = values("Obd2Code", "P" + i, "Obd2Title", "code " + i);
        }
        assertEquals(301, resolver.bulkInsert(uri("Obd2Table"), rows));
        Cursor c = resolver.query(uri("Obd2Table"), null, null, null, null);
        assertEquals(301, c.getCount());
        c.close();
    }

    @Test
    public void upgradeKeepsUserRowsAndAddsWhatIsMissing() {
        // An older install: a GasTable without the fill-status columns, a MyCarTable without the
        // sync and timestamp columns, and no NoteTable.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ObvaZa.db"), null);
        // Turns the list into typed columns through the replace and the trailing " INTEGER":
        // "GAS_ID, Gas_cct_id" becomes "GAS_ID INTEGER, Gas_cct_id INTEGER".
        String columns = "GAS_ID, Gas_cct_id, Gas_date, Gas_time, Gas_mileage, Gas_mileage_real, "
                + "Gas_is_synced, Gas_delete, Gas_create_timestamp, Gas_last_modified";
        old.execSQL("CREATE TABLE GasTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + columns.replace(",", " INTEGER,") + " INTEGER)");
        old.execSQL("INSERT INTO GasTable (" + columns + ") VALUES (42, 7, '2020-01-01', '10:00', 900, 900, 1, 0, 1, 1)");
        old.execSQL("CREATE TABLE MyCarTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CCT_id INTEGER NOT NULL, CCT_Car_name TEXT)");
        old.execSQL("INSERT INTO MyCarTable (CCT_id, CCT_Car_name) VALUES (7, 'Golf')");
        // The file is closed at this version before the provider first opens it. The assertions
        // below then require the provider to keep the old rows and add the missing columns and
        // table.
        old.setVersion(99);
        old.close();

        startProvider();
        // Row 42 of the old GasTable must survive the upgrade with its own GAS_ID.
        assertEquals("42", readBack("GasTable", "GAS_ID", 42, "GAS_ID"));
        // Gas_fill_status did not exist in the old table, so reading "0" means the upgrade added
        // it and gave the existing row 0.
        assertEquals("0", readBack("GasTable", "GAS_ID", 42, "Gas_fill_status"));
        assertEquals("Golf", readBack("MyCarTable", "CCT_id", 7, "CCT_Car_name"));
        Cursor notes = resolver.query(uri("NoteTable"), null, null, null, null);
        // getColumnIndex returns -1 for an absent column, so this checks that NoteTable, missing
        // in the old file, now exists with its NoteBody9 column.
        assertTrue(notes.getColumnIndex("NoteBody9") >= 0);
        notes.close();
    }
}
