/*
 * Gives the whole app one shared entry point to the SQLite file "ObvaZa.db", opened through
 * CarDatabaseHelper, for queries, inserts, bulk inserts, updates, deletes and raw SQL. Every write
 * method is synchronized on the single instance, so writes made through this manager never
 * interleave, while query takes the readable database without that lock. Callers reach it only
 * through getInstance because the constructor is private.
 */
package com.obvaza.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class DatabaseManager
{
    public static final String TAG = "a";

    private static DatabaseManager instance;
    private CarDatabaseHelper dbHelper;

    /**
     * The first call creates the instance and later calls return it, ignoring their argument.
     * Keeping the application context rather than the caller's context avoids holding on to an
     * Activity.
     */
    public static DatabaseManager getInstance(Context context) {
        if(instance == null)
            instance = new DatabaseManager(context.getApplicationContext());
        return instance;
    }

    private DatabaseManager(Context context) {
        dbHelper = new CarDatabaseHelper(context, "ObvaZa.db", null, 100);
    }

    public Cursor query(String table, String[] columns, String where,
                        String[] args, String groupBy, String having,
                        String orderBy) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        Cursor crs = builder.query(db, columns, where, args, groupBy, having, orderBy);
        // Places the cursor before the first row, so a caller's first moveToNext lands on row 0.
        if(crs!=null) crs.moveToPosition(-1);
        return crs;
    }

    public synchronized int delete(String table, String whereClause, String[] args) {
        return dbHelper.getWritableDatabase().delete(table, whereClause, args);
    }

    /**
     * nullColHack is not forwarded, and null is always passed instead. The result is
     * SQLiteDatabase.insert's row id, which is -1 when SQLite reports a failure.
     */
    public synchronized Long insert(String table, Object nullColHack, ContentValues values) {
        return dbHelper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Null entries are skipped and count toward neither counter. Non-null rows are committed in
     * batches of 300, each in its own transaction: 650 values commit as 300, 300 and 50. The
     * return value counts the inserts attempted, because each insert's result is ignored.
     */
    public synchronized int bulkInsert(String table, ContentValues[] cva) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int outindex = 0;
        int inindex = 0;
        try
        {
            db.beginTransaction();
            for(ContentValues cv : cva) {
                if (cv != null) {
                    // commit in batches of 300 rows
                    if (outindex == 300) {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.beginTransaction();
                        outindex = 0;
                    }
                    db.insert(table, null, cv);
                    outindex++;
                    inindex++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // The finally block ends the open batch even when an exception escapes. That batch
            // rolls back because setTransactionSuccessful was not reached, but earlier batches
            // stay committed.
            db.endTransaction();
        }
        return inindex;
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] args) {
        return dbHelper.getWritableDatabase().update(table, values, whereClause, args);
    }

    public synchronized void execSql(String sql) {
        dbHelper.getWritableDatabase().execSQL(sql);
    }


}
