package com.obvaza.util;

import android.content.ContentResolver;
import android.content.Context;

import com.obvaza.application.SyncTimestampManager;
import com.obvaza.provider2.CarImageTable;
import com.obvaza.provider2.CarTable;
import com.obvaza.table.CategoryTable;
import com.obvaza.table.DocumentTable;
import com.obvaza.table.ExpenseTable;
import com.obvaza.table.FuelTable;
import com.obvaza.table.InsuranceTable;
import com.obvaza.table.LocationTable;
import com.obvaza.table.MileageTable;
import com.obvaza.provider2.NoteTable;
import com.obvaza.table.ReminderTable;
import com.obvaza.table.RepairComponentSubTypeTable;
import com.obvaza.table.RepairComponentTable;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.table.SettingTable;
import com.obvaza.table.TireTable;
import com.obvaza.table.TripTable;

/**
 * Holds no state; clearData is the only entry point.
 */
public class UserDataCleaner2 {

    /**
     * Removes all locally stored user data: every content table, the user info preferences
     * and the stored sync times.
     */
    public static void clearData(Context context) {
        // Each delete passes a null selection and null arguments, which by the ContentResolver
        // convention asks the provider to remove every row of that table. All URIs are built from
        // the same "com.obvaza" argument.
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(CarTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(FuelTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairListTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairComponentTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairComponentSubTypeTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ReminderTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ExpenseTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(TripTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(InsuranceTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(CarImageTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(MileageTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(NoteTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(TireTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(DocumentTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(CategoryTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(LocationTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(SettingTable.getContentUri("com.obvaza"), null, null);
        // Mode 0 is Context.MODE_PRIVATE. clear() drops every key of the userinfo file, and
        // apply() writes to disk asynchronously, so the file can still hold old values briefly
        // after this returns.
        context.getSharedPreferences("userinfo", 0).edit().clear().apply();
        // Without this, stored sync times would remain although the rows they refer to are gone.
        SyncTimestampManager.getInstance().deleteAllLastSyncTimes();
    }
}
