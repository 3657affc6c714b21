package com.obvaza.object;

import android.content.Context;
import android.database.Cursor;

import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.RepairTable;

/**
 * Each check counts undeleted rows whose real mileage is at least 2147483647 (Integer.MAX_VALUE).
 * Only the count is read, and the cursor is closed right after.
 */
public class RecordExistenceChecker {

	
	/**
	 * Returns whether there is at least one undeleted gas record with the maximum mileage value
	 */
	public static boolean hasGasRecords(Context context) {
		
		StringBuilder whereBuilder = new StringBuilder();
		
		whereBuilder.append("Gas_mileage_real >= 2147483647");
		whereBuilder.append(" AND Gas_delete=0");
		
		Cursor c = context.getContentResolver().query(GasTable.getContentUri("com.obvaza"), GasTable.mileageProjection, whereBuilder.toString(), null, null);
		
		// A null cursor throws IllegalStateException instead of returning false, so callers cannot
		// mistake a database failure for "no records".
		if (c == null) {
			throw new IllegalStateException("cannot access database");
		}
		int count = c.getCount();
		c.close();
		
		return count > 0;
		
	}
	
	/**
	 * Returns whether there is at least one undeleted repair record with the maximum mileage value
	 */
	public static boolean hasChtRecords(Context context) {

		StringBuilder whereBuilder = new StringBuilder();
		
		whereBuilder.append("CHT_miles_real >= 2147483647");
		whereBuilder.append(" AND CHT_delete=0");
		
		Cursor c = context.getContentResolver().query(RepairTable.getContentUri("com.obvaza"), RepairTable.milesProjection, whereBuilder.toString(), null, null);
		
		if (c == null) {
			throw new IllegalStateException("cannot access database");
		}
		
		int count = c.getCount();
		c.close();
		
		return count > 0;		
		
	}
	
	/**
	 * Returns whether there is at least one undeleted car record with the maximum mileage value
	 */
	public static boolean hasCctRecords(Context context) {
		
		StringBuilder whereBuilder = new StringBuilder();
		
		whereBuilder.append("CCT_mileage_real >= 2147483647");
		whereBuilder.append(" AND CCT_Car_is_delete=0");
		
		Cursor c = context.getContentResolver().query(MyCarTable.getContentUri("com.obvaza"), MyCarTable.mileageProjection, whereBuilder.toString(), null, null);
		
		if (c == null) {
			throw new IllegalStateException("cannot access database");
		}
		
		int count = c.getCount();
		c.close();
		return count > 0;
		
	}
	
	

}
