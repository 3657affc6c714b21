package com.obvaza.util;

import android.content.ContentResolver;
import android.content.Context;

import com.obvaza.application.SyncTimestampManager;
import com.obvaza.provider2.CarImageTable;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.NoteTable;
import com.obvaza.provider2.ObdDataTable;
import com.obvaza.provider2.ObdSummaryTable;
import com.obvaza.provider2.OdoTable;
import com.obvaza.provider2.ParkingTable;
import com.obvaza.provider2.ReminderTable;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.provider2.RepairTable;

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
        contentResolver.delete(MyCarTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(GasTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairListTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ReminderTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ObdSummaryTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ObdDataTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(CarImageTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(OdoTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(NoteTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(RepairAttachTable.getContentUri("com.obvaza"), null, null);
        contentResolver.delete(ParkingTable.getContentUri("com.obvaza"), null, null);
        // Mode 0 is Context.MODE_PRIVATE. clear() drops every key of the userinfo file, and
        // apply() writes to disk asynchronously, so the file can still hold old values briefly
        // after this returns.
        context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().apply();
        // Without this, stored sync times would remain although the rows they refer to are gone.
        SyncTimestampManager.getInstance().reset();
    }
}
