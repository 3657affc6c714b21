/*
 * Every provider call resolves the URI to a table code, hands the work to the DatabaseManager
 * singleton, and then notifies the ContentResolver so that observers of the URI can reload.
 * onCreate must run before any other call, because it registers the URI patterns and sets the
 * static context and dbManager fields that every operation reads. getTableName is the single place
 * where codes become table names.
 */
package com.obvaza.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

/**
 * Maps each path under the "com.obvaza" authority to the SQLite table of the same name and passes
 * every operation to the shared DatabaseManager.
 */
public class ObvaZaProvider extends ContentProvider {
	private static DatabaseManager dbManager;
	private static Context context;
	/**
	 * The root URI maps to code 0. Both code 0 and any unregistered path fall to the default
	 * branch in getTableName.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(0);

	@Override
	public boolean onCreate() {
		context = this.getContext();
		addUris();
		dbManager = DatabaseManager.getInstance(context);
		return true;
	}

	private String getTableName(Uri uri) {
		switch(uriMatcher.match(uri)) {
			case 1: return "GasTable";
			case 2: return "CarTable";
			case 3: return "RepairTable";
			case 4: return "MyCarTable";
			case 5: return "RepairListTable";
			case 6: return "ShopTable";
			case 7: return "ReviewTable";
			case 8: return "CommTable";
			case 9: return "CommentTable";
			case 10: return "UserPhotoTable";
			case 11: return "Obd2Table";
			case 12: return "ParkingTable";
			case 13: return "NoteTable";
			case 14: return "CarImageTable";
			case 15: return "ObdDataTable";
			case 16: return "ObdSummaryTable";
			case 17: return "RepairAttachTable";
			case 18: return "ReminderTable";
			case 19: return "OdoTable";
			default: throw new IllegalArgumentException("Could not match Uri:\t"+uri);
		}
	}

	/**
	 * Registration order does not matter. RepairAttachTable is registered with 17 between 5 and 6,
	 * and getTableName switches on the code value alone.
	 */
	private void addUris() {
		uriMatcher.addURI("com.obvaza", "GasTable", 1);
		uriMatcher.addURI("com.obvaza", "CarTable", 2);
		uriMatcher.addURI("com.obvaza", "RepairTable", 3);
		uriMatcher.addURI("com.obvaza", "MyCarTable", 4);
		uriMatcher.addURI("com.obvaza", "RepairListTable", 5);
		uriMatcher.addURI("com.obvaza", "RepairAttachTable", 17);
		uriMatcher.addURI("com.obvaza", "ShopTable", 6);
		uriMatcher.addURI("com.obvaza", "ReviewTable", 7);
		uriMatcher.addURI("com.obvaza", "CommTable", 8);
		uriMatcher.addURI("com.obvaza", "CommentTable", 9);
		uriMatcher.addURI("com.obvaza", "UserPhotoTable", 10);
		uriMatcher.addURI("com.obvaza", "Obd2Table", 11);
		uriMatcher.addURI("com.obvaza", "ParkingTable", 12);
		uriMatcher.addURI("com.obvaza", "NoteTable", 13);
		uriMatcher.addURI("com.obvaza", "CarImageTable", 14);
		uriMatcher.addURI("com.obvaza", "ObdDataTable", 15);
		uriMatcher.addURI("com.obvaza", "ObdSummaryTable", 16);
		uriMatcher.addURI("com.obvaza", "ReminderTable", 18);
		uriMatcher.addURI("com.obvaza", "OdoTable", 19);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are declared, so resolvers get null for every URI.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		int rc = dbManager.delete(table, selection, selectionArgs);
		ContentResolver cr = context.getContentResolver();
		// Observers are notified on the table URI even when no rows were deleted.
		cr.notifyChange(uri, null);
		return rc;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri;
		try {
			String table = getTableName(uri);
			Long id = dbManager.insert(table, null, values);
			if(id > 0) {
				newUri = ContentUris.withAppendedId(uri, id);
				ContentResolver cr = context.getContentResolver();
				cr.notifyChange(newUri, null);
			} else throw new SQLException("Failed to insert row for:\t"+uri);
		} catch (SQLException e) {
			return null;
		}
		return newUri;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int rc = 0;
		try {
			String table = getTableName(uri);
			rc = dbManager.bulkInsert (table, values);
			ContentResolver cr = context.getContentResolver();
			cr.notifyChange(uri, null);
		}
		catch (SQLException e) {}
		return rc;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = getTableName(uri);
		// groupBy and having are always null, because ContentProvider.query has no parameters for
		// them.
		Cursor crs = dbManager.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		// Watching this URI lets the cursor's observers hear the notifyChange calls that delete,
		// update and bulkInsert make on the same URI.
		crs.setNotificationUri(context.getContentResolver(), uri);
		return crs;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		int rc = 0;
		// Empty ContentValues skip the database call and leave rc at 0, but observers below are
		// still notified.
		if(values.size()>0)
		    rc = dbManager.update(table, values, selection, selectionArgs);
		ContentResolver cr = context.getContentResolver();
		cr.notifyChange(uri, null);
		return rc;
	}

}
