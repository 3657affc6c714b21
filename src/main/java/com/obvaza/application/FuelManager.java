/*
 * Reads and writes the fuel log rows of GasTable, some through DatabaseManager queries and some
 * through the app's content provider, building each WHERE clause as a string; most queries skip
 * rows with Gas_delete set. One lazily created instance holds a FuelCursorMapper that turns
 * cursors into Fuel lists, and every method closes its cursor after mapping, so mappers must read
 * all rows before they return. Database reads order by Gas_mileage_real, while sortFuels and the
 * two Until filters reorder in memory by parsed date and time through FuelDateComparator.
 * calculateConsumption walks one car's records from highest odometer downward to compute distance
 * per liter keyed by fill-up id, and saveFuel gives new rows negative ids.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvaza.cursor.FuelCursorMapper;
import com.obvaza.cursor.MileageCursorMapper;
import com.obvaza.model.Car;
import com.obvaza.model.CheckIn;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.provider2.GasTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuelManager {
    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static FuelManager instance;
    private FuelCursorMapper fuelMapper;

    private FuelManager() {
        this.fuelMapper = FuelCursorMapper.getInstance();
    }

    public static FuelManager getInstance() {
        if (instance == null) {
            instance = new FuelManager();
        }
        return instance;
    }

    public ObvaZaApplication getApplication() {
        return ObvaZaApplication.getInstance();
    }

    /**
     * Fetches only the smallest GAS_ID; the '+ 0' makes SQLite sort the column as a number. The
     * start value -1 is replaced only by a smaller id and one is then subtracted, so the result is
     * at most -2: a smallest id of -5 gives -6, while an empty table or a smallest id of 7 gives
     * -2.
     */
    public long getNextFuelId() {
        Cursor cursor = null;
        long former = -1;
        try {
            ContentResolver contentResolver = this.getApplication().getContentResolver();
            cursor = contentResolver.query(GasTable.getContentUri("com.obvaza"), GasTable.idProjection, null, null, "GAS_ID + 0 ASC LIMIT 1");

            if (cursor != null && cursor.moveToFirst()) {
                long got = cursor.getLong(cursor.getColumnIndex("GAS_ID"));
                if (got < former) {
                    former = got;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return former - 1;
    }

    /**
     * Returns CheckIn objects mapped by MileageCursorMapper rather than Fuel, for one car's
     * non-deleted rows with the highest mileage first.
     */
    public List<CheckIn> getFuelsByCar(final long carId) {
        String selection = "Gas_cct_id=" + String.valueOf(carId);

        String containsDeleteFalse = "Gas_delete=0";
        selection += " AND " + containsDeleteFalse;

        Cursor cursor = null;

        try {
            cursor = DatabaseManager.getInstance(getApplication()).query("GasTable", null, selection, null, null, null,
                    "Gas_mileage_real DESC");
            return MileageCursorMapper.getInstance().readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Ids of every non-deleted row across all cars, in the order the query returns them.
     */
    public ArrayList<Long> getActiveFuelIds() {
        ArrayList<Long> fuelids = new ArrayList<Long>();
        String selection;
        Cursor cursor = null;

        selection = "Gas_delete=0";

        try {
            DatabaseManager dbm = DatabaseManager.getInstance(getApplication());
            cursor = dbm.query("GasTable", GasTable.idProjection, selection, null, null, null, null);
            // Rewinds to before the first row so the moveToNext loop starts at row 0.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex("GAS_ID");
                long id = cursor.getLong(idIndex);
                fuelids.add(id);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return fuelids;
    }

    /**
     * Sorts the given list in place and returns that same list, so a caller that needs its
     * original order must pass a copy, as getFuelsUntil does.
     */
    public List<Fuel> sortFuels(List<Fuel> fuels, boolean ascending) {
        DateHelper dateHelper = ServiceLocator.getDateHelper();

        Collections.sort(fuels, new FuelDateComparator(
                this, dateHelper, ascending));

        return fuels;
    }

    /**
     * range1 and range2 are spliced into SQLite date() calls, so they must be text date() accepts,
     * such as YYYY-MM-DD; BETWEEN includes both ends, and if range1 is later than range2 no row
     * matches.
     */
    public List<Fuel> getFuelsBetween(final long carId, final String range1, final String range2) {
        String selection = "Gas_cct_id = " + carId;

        selection += " AND Gas_delete = 0";

        selection += " AND Gas_date BETWEEN date('" + range1 + "')";
        selection += " AND date('" + range2 + "')";

        Cursor cursor = null;
        try {
            DatabaseManager dbm = DatabaseManager.getInstance(getApplication());
            cursor = dbm.query("GasTable", null, selection, null, null, null, "Gas_mileage_real DESC");
            return fuelMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public List<Fuel> getCarFuels(long carId) {
        return queryFuels(carId, false, 0);
    }

    /**
     * Recent means highest mileage, because queryFuels orders by Gas_mileage_real descending here,
     * not by date.
     */
    public List<Fuel> getRecentFuels(final long carId, final int count) {
        return queryFuels(carId, false, count);
    }

    public List<Fuel> getFuelsByCarOrder(final long carId, final boolean ascending) {
        return queryFuels(carId, ascending, 0);
    }

    /**
     * recent is appended to the ORDER BY text as a LIMIT, so it keeps the first rows of the chosen
     * mileage order: recent 3 with ascending false gives 'Gas_mileage_real DESC LIMIT 3', the
     * three highest-mileage fill-ups, while 0 or a negative value applies no limit.
     */
    public List<Fuel> queryFuels(final long carId, final boolean ascending, final int recent) {

        String selection = "Gas_cct_id=" + String.valueOf(carId);

        String containsDeleteFalse = "Gas_delete=0";
        selection += " AND " + containsDeleteFalse;

        String order = ascending ? "Gas_mileage_real ASC" : "Gas_mileage_real DESC";

        if (recent > 0) {
            order += " LIMIT " + recent;
        }

        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance(getApplication()).query("GasTable", null, selection, null, null, null, order);
            return fuelMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * The window runs from one year before today up to today, both ends inclusive, for one car's
     * non-deleted rows.
     */
    public List<Fuel> getFuelsInLastYear(final long carId, final boolean ascending) {
        String end;
        String from;
        DateHelper dateHelper = ServiceLocator.getDateHelper();
        end = dateHelper.formatCurrentDate();
        // same day one year earlier
        String[] parts = end.split("-");
        // Expects formatCurrentDate to give year, month and day joined by dashes with the year
        // first; only parts[0] changes, so Y-MM-DD becomes (Y-1)-MM-DD, and any other layout gives
        // a wrong bound or a NumberFormatException.
        from = (Integer.parseInt(parts[0]) - 1) + "-" + parts[1] + "-" + parts[2];

        String selection = "Gas_cct_id=" + carId;

        selection += " AND Gas_delete=0";

        selection += " AND Gas_date BETWEEN date('" + from + "')";
        selection += " AND date('" + end + "')";
        String orderBy = ascending ? "Gas_mileage_real ASC" : "Gas_mileage_real DESC";

        DatabaseManager dbm = DatabaseManager.getInstance(getApplication());
        Cursor cursor = dbm.query("GasTable", null, selection, null, null, null, orderBy);
        List<Fuel> fuels = fuelMapper.readAll(cursor);
        cursor.close();

        return fuels;
    }

    /**
     * Covers the calendar year from January 1 through December 31 inclusive, ordered by mileage.
     */
    public List<Fuel> getFuelsInYear(final long carId, final  int year, final boolean ascending) {
        String selection = "Gas_cct_id=" + String.valueOf(carId);

        String containsDeleteFalse = "Gas_delete=0";
        selection += " AND " + containsDeleteFalse;

        selection += " AND Gas_date BETWEEN date('" + year + "-01-01"  + "')";
        selection += " AND date('" + year + "-12-31"  + "')";

        String order = ascending ? "Gas_mileage_real ASC" : "Gas_mileage_real DESC";

        DatabaseManager dbm = DatabaseManager.getInstance(getApplication());
        Cursor cursor = dbm.query("GasTable", null, selection, null, null, null, order);
        List<Fuel> fuels = fuelMapper.readAll(cursor);
        cursor.close();

        return fuels;
    }

    /**
     * Concatenates each car's list in car order. Rows are by descending mileage within a car, but
     * the combined list is not sorted as a whole.
     */
    public List<Fuel> getAllFuels() {
        List<Fuel> fuels = new ArrayList<Fuel>();

        List<Car> cars = ServiceLocator.getCarManager().getCars();

        // One query per car returned by CarManager.getCars, so the cost grows with the number of
        // cars.
        for (Car car : cars) {
            fuels.addAll(getCarFuels(car.getCarId()));
        }

        return fuels;
    }

    /**
     * Uses the car id that CarManager reports as selected.
     */
    public List<Fuel> getCurrentCarFuels() {
        return getCarFuels(ServiceLocator.getCarManager().getSelectedCarId());
    }

    /**
     * Latest is the non-deleted row with the highest Gas_mileage_real, not the newest date;
     * returns null when the car has no such row.
     */
    public Fuel getLatestFuel(final long carId) {
        Fuel latestFuel = null;
        String selection = "Gas_delete = 0 AND Gas_cct_id=" + carId;
        String sortOrder = "Gas_mileage_real DESC";

        Cursor cursor = null;
        try {
            DatabaseManager dbm = DatabaseManager.getInstance(getApplication());
            cursor = dbm.query("GasTable", null, selection, null, null, null, sortOrder);

            if (cursor.moveToFirst()) {
                FuelCursorMapper map = FuelCursorMapper.getInstance();
                latestFuel = map.readAt(cursor, cursor.getPosition());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return latestFuel;
    }

    /**
     * Unlike the other reads this selects only rows flagged Gas_delete = 1, across all cars, and a
     * null cursor from the provider becomes an IllegalStateException instead of an empty list.
     */
    public List<Long> getDeletedFuelIds() {
        List<Long> deletedFuelIds = null;
        String selection = "Gas_delete = " + String.valueOf(1);

        ContentResolver contentResolver = this.getApplication().getContentResolver();
        Cursor cursor = contentResolver.query(GasTable.getContentUri("com.obvaza"), GasTable.idProjection, selection, null, null);

        if (cursor == null)
            throw new IllegalStateException("FuelManager:: cannot access database");

        // Presized to the row count; a fresh cursor sits before its first row, so the moveToNext
        // loop reaches row 0.
        deletedFuelIds = new ArrayList<Long>(cursor.getCount());

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("GAS_ID"));
            deletedFuelIds.add(id);
        }

        cursor.close();

        return deletedFuelIds;
    }

    /**
     * Non-deleted rows with Gas_is_synced = 0 across all cars, read through the content provider
     * in no set order.
     */
    public List<Fuel> getUnsyncedFuels() {
        Cursor cursor = null;
        try {
            String selection = "Gas_is_synced=" + String.valueOf(0)
                    + " AND Gas_delete = " + String.valueOf(0);
            ContentResolver contentResolver = this.getApplication()
                    .getContentResolver();
            cursor = contentResolver.query(GasTable.getContentUri("com.obvaza"), null, selection, null, null);
            return fuelMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts non-deleted unsynced rows plus deleted rows whose GAS_ID is positive, so deleted rows
     * carrying the negative ids from getNextFuelId are not counted; a null cursor gives 0.
     */
    public int getPendingSyncCount() {
        int count = 0;
        ContentResolver cr = this.getApplication().getContentResolver();
        Cursor cursor = cr.query(GasTable.getContentUri("com.obvaza"), new String[] { "GAS_ID" },
                "(Gas_is_synced = 0 AND Gas_delete = 0) OR (GAS_ID > 0 AND Gas_delete = 1)",
                null, // selectionArgs
                null // sortOrder
        );
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Counts rows by fetching only ids and reading getCount.
     */
    public int getFuelCount(final long carId) {
        Cursor cursor = null;
        try {
            String selection = "Gas_delete=0 AND Gas_cct_id=" + carId;
            ContentResolver contentResolver = this.getApplication().getContentResolver();
            cursor = contentResolver.query(GasTable.getContentUri("com.obvaza"), GasTable.idProjection, selection, null, null);
            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * The same count across all cars.
     */
    public int getTotalFuelCount() {
        Cursor cursor = null;
        try {
            String selection = "Gas_delete=0";

            ContentResolver contentResolver = this.getApplication()
                    .getContentResolver();
            cursor = contentResolver.query(GasTable.getContentUri("com.obvaza"), GasTable.idProjection, selection, null, null);
            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Maps the GAS_ID of each full fill-up that opens a cycle to the distance per liter over that
     * cycle. Records arrive highest odometer first, so each step measures from the newer record
     * tempfuel2 back to the older record fuel, and the liters added are the newer record's, since
     * that fill-up replaced what was burned over the span. tempfuel1 is the opening record and the
     * key; the totals collect partial fill-ups until a full one closes the cycle.
     */
    public android.support.v4.util.LongSparseArray<Double> calculateConsumption(final Car car) {

        android.support.v4.util.LongSparseArray<Double> consumption = new android.support.v4.util.LongSparseArray<Double>();

        // A null car gives an empty map rather than an exception.
        if (car == null) {
            return consumption;
        }

        List<Fuel> carFuels = queryFuels(car.getCarId(), false, 0);

        CarManager carManager = CarManager.getInstance();
        RepairHistoryManager tireManager = RepairHistoryManager.getInstance();
        List<RepairHistory> tires = tireManager.getTireReplacements(car.getCarId());

        double totalFuel = 0d;
        double totalDist = 0d;
        double high = 0d;
        double low = 0d;

        Fuel tempfuel1 = null;
        Fuel tempfuel2 = null;

        for (Fuel fuel : carFuels) {
            // stop calculation when distance traveled cannot be measured
            if (!fuel.isValidOdometer()) {
                // Returning here keeps the values already computed for higher-odometer records and
                // drops every lower one.
                return consumption;
            }


            // no calculation cycle is running yet
            if (tempfuel1 == null) {

                // a new cycle may only start at a full fill-up that did not miss a previous log
                if (fuel.getFillStatus() == 1 && !fuel.hasMissedPrevLog()) {
                    // Both references start at the opening record; tempfuel2 then moves through
                    // partial fill-ups while tempfuel1 stays as the key.
                    tempfuel1 = fuel;
                    tempfuel2 = tempfuel1;
                }

                // skip this record until a calculation cycle starts
                continue;
            }

            // Offsets from the tyre replacement history at both ends of the segment are averaged
            // into elim99bug, which addPercent applies to the raw odometer difference.
            double adj1 = carManager.getOffsetAt(tempfuel2.getOdometer(), tires);
            double adj2 = carManager.getOffsetAt(fuel.getOdometer(), tires);

            double elim99bug = (adj1 + adj2) / 2;

            // Example, with offsets that leave distances unchanged: opening full A at 1500 with 40
            // L, partial P at 1200 with 20 L, full B at 1000. At P the totals become 40 L and 300;
            // at B this branch adds P's 20 L and 200, giving 500 / 60 ≈ 8.33 stored under A's id.
            if (fuel.getFillStatus() == 1) {
                double newTotalFuel = totalFuel + tempfuel2.getLiters();
                double adjDist = carManager.addPercent(elim99bug, tempfuel2.getOdometer() - fuel.getOdometer());
                double newTotalDist = totalDist + adjDist;

                double fuelEfficiency = newTotalDist / newTotalFuel;
                if (low == 0)
                    low = fuelEfficiency;
                if (fuelEfficiency > high)
                    high = fuelEfficiency;
                if (fuelEfficiency < low)
                    low = fuelEfficiency;

                // Keyed by the cycle's opening, highest-odometer record, not by the full fill-up
                // that closes the cycle.
                consumption.put(tempfuel1.getGasId(), fuelEfficiency);

                // skip calculation if the record is fillstatus = full and has missed previous logs
                if (fuel.hasMissedPrevLog()) {
                    tempfuel1 = null;
                    tempfuel2 = null;
                } else {
                    tempfuel2 = fuel;
                }

                // reset calculation cycle; it starts again from this record unless logs were missed
                totalFuel = 0;
                totalDist = 0;
                tempfuel1 = tempfuel2;

            } else if (fuel.getFillStatus() == 2
                    || fuel.getFillStatus() == 0) {

                if (fuel.hasMissedPrevLog()) {
                    // if fuel has missed prev logs on the current log/fuel, this measurement is
                    // incomplete and should be discarded
                    totalFuel = 0;
                    totalDist = 0;
                    tempfuel1 = null;
                    tempfuel2 = null;

                } else {
                    // partial fill-up: accumulate fuel and distance until the next full fill-up
                    totalFuel += tempfuel2.getLiters();
                    // Distance runs from the previous record tempfuel2, not from the cycle start,
                    // so each partial adds only its own segment.
                    totalDist += carManager.addPercent(elim99bug, tempfuel2.getOdometer() - fuel.getOdometer());
                    tempfuel2 = fuel;
                }
            }
        }
        return consumption;
    }

    /**
     * Sorts a copy newest first by date and time, so the input list keeps its order. Records from
     * later years are skipped, every record of year is kept, and the first record from an earlier
     * year is kept before the scan stops. Example: records from years Y+1, Y, Y, Y-1 and Y-2 in
     * date order give the two Y records plus the Y-1 one.
     */
    public List<Fuel> getFuelsUntil(final List<Fuel> fuels, int year) {
        List<Fuel> latestFuels = new ArrayList<Fuel>(fuels);

        latestFuels = sortFuels(latestFuels, false);

        List<Fuel> filteredFuels = new ArrayList<Fuel>();
        for (Fuel fuel : latestFuels) {
            int currentYear = Integer.parseInt(fuel.getYear());
            if (currentYear == year) {
                filteredFuels.add(fuel);
            } else if (currentYear < year) {
                filteredFuels.add(fuel);
                break;
            }
        }
        return filteredFuels;
    }

    /**
     * The same scan at month level: records in the given month and year are kept, later ones are
     * skipped, and the first earlier record, from an earlier month of the same year or from any
     * earlier year, is kept before stopping, so month 12 of year Y-1 counts as earlier than month
     * 1 of year Y.
     */
    public List<Fuel> getFuelsUntilDate(final List<Fuel> fuels, final int month, final int year) {
        List<Fuel> latestFuels = new ArrayList<Fuel>(fuels);

        latestFuels = sortFuels(latestFuels, false);

        List<Fuel> filteredFuels = new ArrayList<Fuel>();
        for (Fuel fuel : latestFuels) {
            int currentYear = Integer.parseInt(fuel.getYear());
            int currentMonth = Integer.parseInt(fuel.getMonth());
            if (currentYear == year && currentMonth == month) {
                filteredFuels.add(fuel);
            } else if (currentYear < year || currentYear == year && currentMonth < month) {
                filteredFuels.add(fuel);
                break;
            }
        }
        return filteredFuels;
    }

    /**
     * Rejects null and a car id of -1. A gas id of 0 marks a new record and is replaced by the
     * negative id from getNextFuelId, while any other id is written unchanged; putting GAS_ID
     * after toContentValues overrides whatever that map held for the column.
     */
    public void saveFuel(final Fuel f) {
        if (f == null)
            throw new IllegalArgumentException("Cannot parse null object");
        if (f.getCctId() == -1L)
            throw new IllegalArgumentException("Invalid Car ID  : " + String.valueOf(f.getCctId()));

        long fuelId = f.getGasId();
        if (fuelId == 0) {
            fuelId = FuelManager.getInstance().getNextFuelId();
        }

        ContentValues cv = f.toContentValues();
        cv.put("GAS_ID", fuelId);
        ContentResolver contentResolver = getApplication().getContentResolver();
        Uri inserted = contentResolver.insert(GasTable.getContentUri("com.obvaza"), cv);
        // parseId reads the numeric last path segment of the Uri the provider returned.
        AppLogger.logInfo("FuelManager",
                "Inserted row ID: " + ContentUris.parseId(inserted));
    }
}
