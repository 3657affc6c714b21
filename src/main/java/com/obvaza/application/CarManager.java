/*
 * Keeps the app's car records and works out figures from each car's fuel, repair, odometer and
 * note history. Car rows are read and written through the content provider, apart from two queries
 * that go straight to DatabaseManager, and cursor mappers turn the rows into model objects. The
 * selected car id is kept in SharedPreferences, and getSelectedCar falls back to the first live
 * car when that id is missing or stale. Mileage averages, odometer offsets taken from tire-service
 * notes, component wear and days remaining build on one another: getComponentUsage calls
 * getComponentWearPercent, which calls getLatestComponentService and getServiceHealth. Writes to
 * car rows set the sync flag to 0 and post a task to the main thread.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.obvaza.R;
import com.obvaza.cursor.CarCursorMapper;
import com.obvaza.cursor.FuelCursorMapper;
import com.obvaza.cursor.MileageCursorMapper;
import com.obvaza.cursor.RepairHistoryMapper;
import com.obvaza.model.Car;
import com.obvaza.model.CheckIn;
import com.obvaza.model.Fuel;
import com.obvaza.model.MileageScore;
import com.obvaza.model.OdometerEstimate;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.VehicleSummary;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.OdoTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.MapSorter;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Eager singleton: the instance is built when the class loads. The constructor reads from
 * ObvaZaApplication.getInstance(), so the application must exist first.
 */
public class CarManager {
    private static CarManager instance = new CarManager();
    /**
     * Parses and compares the date strings stored on records. getCostPerDay,
     * getComponentLifePercent, estimateComponentMileageRate, getServiceHealth and
     * getLatestComponentService all use it.
     */
    private DateHelper dateFormatter;
    /**
     * Converts the daily distance in getComponentUsage into the user's preferred distance unit
     * before it divides remaining component distance.
     */
    private UnitPreferences unitConverter;
    private FuelManager fuelRepository;
    /**
     * Despite its name, this holds the RepairComponentRepository and is only used to list a car's
     * components in getComponentUsage.
     */
    private RepairComponentRepository mileageOffsets;
    private RepairHistoryManager repairRepository;
    private CarCursorMapper carMapper;
    private MileageCursorMapper odometerMapper;
    /**
     * User preferences. The only key this class touches is "Pref_selected_car_id".
     */
    private SharedPreferences prefs;
    /**
     * Used as the log tag and as the prefix of the IllegalStateException messages thrown when a
     * query returns no cursor.
     */
    public static final String TAG = "k";

    /**
     * Collects its collaborators once, when the class loads. The ServiceLocator getters and the
     * mapper singletons must therefore be usable at that point, as well as the application object.
     */
    private CarManager() {
        prefs = ObvaZaApplication.getInstance().getUserPrefs();
        dateFormatter = ServiceLocator.getDateHelper();
        unitConverter = ServiceLocator.getUnitPreferences();
        fuelRepository = ServiceLocator.getFuelManager();
        mileageOffsets = ServiceLocator.getRepairComponentRepository();
        repairRepository = ServiceLocator.getRepairHistoryManager();
        carMapper = CarCursorMapper.getInstance();
        odometerMapper = MileageCursorMapper.getInstance();
    }

    public static CarManager getInstance() {
        return instance;
    }

    /**
     * Fetches the application object again on every call instead of caching it. The content
     * resolver and resources both come from here.
     */
    final Context getAppContext() {
        return ObvaZaApplication.getInstance();
    }

    private ContentResolver getContentResolver4() {
        return getAppContext().getContentResolver();
    }

    /**
     * Returns -1 when no car has been chosen yet. getSelectedCar treats -1 as "pick the first live
     * car".
     */
    public int getSelectedCarId() {
        return prefs.getInt("Pref_selected_car_id", -1);
    }

    /**
     * Stores the id as an int, matching the getInt read in getSelectedCarId. It posts no change
     * notification, unlike updateCar.
     */
    public void setSelectedCarId(long carId) {
        prefs.edit().putInt("Pref_selected_car_id", (int) carId).apply();
    }

    /**
     * Temporary cars are the rows with a negative CCT_id that are not flagged deleted. Those ids
     * come from createTemporaryCarId. A null cursor throws instead of returning an empty list.
     */
    public ArrayList<Car> getTemporaryCars() {
        ArrayList<Car> tempCarList = new ArrayList<>();
        Cursor cursor = getContentResolver4().query(
                MyCarTable.getContentUri("com.obvaza"),
                null,
                "CCT_id< 0 AND CCT_Car_is_delete = 0",
                null,
                null);
        CarCursorMapper mapper = CarCursorMapper.getInstance();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tempCarList.add(mapper.readAt(cursor, cursor.getPosition()));
            }
        } else {
            throw new IllegalStateException(TAG + ":: cannot access database");
        }
        // Only reached with a non-null cursor, because the null case has already thrown.
        cursor.close();
        return tempCarList;
    }

    /**
     * Picks rows with a positive id, sync flag 0 and delete flag 0. Temporary negative-id cars and
     * deleted rows are left out even when they are unsynced.
     */
    public ArrayList<Car> getUnsyncedCars() {
        ArrayList<Car> unsyncedCars = new ArrayList<>();
        Cursor cursor = getContentResolver4().query(
                MyCarTable.getContentUri("com.obvaza"),
                null,
                "CCT_id> 0 AND " +
                        "CCT_Car_is_synced=" + 0 + " AND " +
                        "CCT_Car_is_delete = " + 0,
                null,
                null);
        if (cursor != null) {
            CarCursorMapper mapper = CarCursorMapper.getInstance();
            while (cursor.moveToNext()) {
                unsyncedCars.add(mapper.readAt(cursor, cursor.getPosition()));
            }
        } else {
            throw new IllegalStateException(TAG + ":: cannot access database");
        }

        cursor.close();
        return unsyncedCars;
    }

    /**
     * Derives a new negative id from the smallest CCT_id in the whole table, deleted rows
     * included, so an id is not handed out again while its row still exists. Sorting on "CCT_id +
     * 0" forces a numeric order, and LIMIT 1 keeps only the minimum.
     */
    public long createTemporaryCarId() {
        String[] columns = {"CCT_id"};

        Cursor cursor = getContentResolver4().query(
                MyCarTable.getContentUri("com.obvaza"),
                columns,
                null,
                null,
                "CCT_id + 0 ASC LIMIT 1");

        long id = -1;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long test = cursor.getLong(cursor.getColumnIndex("CCT_id"));

                // Only a minimum below -1 replaces the starting -1. Positive ids and an empty
                // table leave id at -1.
                if (test < id) {
                    id = test;
                }
            }
        } else {
            throw new IllegalStateException("cannot create temporary ID because cursor is null");
        }

        AppLogger.logInfo(TAG, "TEMP MY CAR ID: " + String.valueOf(id));

        cursor.close();

        // Examples: an empty table or a smallest id of 7 gives -2; a smallest id of -4 gives -5.
        // Results are therefore always -2 or lower.
        return (id - 1);
    }

    /**
     * Checks the maker against the servicesSupportedCarMakes array, which is a different array
     * from the one isListedMake uses. The match is exact and case-sensitive. A null car counts as
     * unlisted and returns true.
     */
    public boolean isUnlistedMake(Car car) {
        if (car != null) {
            String[] supportedMakes = getAppContext().getResources().
                    getStringArray(R.array.servicesSupportedCarMakes);

            for (String make : supportedMakes) {
                if (make.equals(car.getMaker())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Exact, case-sensitive match against the supportedCarMakes array. A null car returns false.
     */
    public boolean isListedMake(Car car) {
        if (car != null) {
            String[] listedMakes = getAppContext().getResources().
                    getStringArray(R.array.supportedCarMakes);

            for (String make : listedMakes) {
                if (make.equals(car.getMaker())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the highest odometer reading for the car found in its fuel, repair and odometer
     * check-in records, skipping deleted rows. Each query sorts numerically descending and reads
     * only the top row. A null cursor from any table is skipped silently. Example: fuel 12,000,
     * repair 12,500 and check-in 12,400 give 12,500. With no records the result is 0.0.
     */
    public double getMaxRecordedMileage(long selectedCarId) {
        double max = 0.0;

        String gasRecordsWhereClause = "Gas_cct_id=" + selectedCarId + " AND Gas_delete=0";
        String orderGasByMileage = "Gas_mileage_real + 0 DESC LIMIT 1";
        Cursor gasCursor = getContentResolver4().query(
                GasTable.getContentUri("com.obvaza"),
                null,
                gasRecordsWhereClause,
                null,
                orderGasByMileage);

        if (gasCursor != null) {
            if (gasCursor.moveToFirst()) {
                Fuel fuel = FuelCursorMapper.getInstance().readAt(gasCursor, gasCursor.getPosition());
                if (fuel != null) {
                    // A fuel reading only counts when positive. The repair and check-in readings
                    // must beat the running max, which starts at 0, so negative values never win.
                    if (fuel.getOdometer() > 0)
                        max = fuel.getOdometer();
                }
            }
            gasCursor.close();
        }

        String condition = "CHT_CCT_id=" + selectedCarId + " AND CHT_delete=0";
        String orderRepairByDate = "CHT_miles_real + 0 DESC LIMIT 1";
        Cursor repairCursor = getContentResolver4().query(
                RepairTable.getContentUri("com.obvaza"),
                null,
                condition,
                null,
                orderRepairByDate);

        if (repairCursor != null) {
            if (repairCursor.moveToFirst()) {
                RepairHistory repair = RepairHistoryMapper.getInstance().readAt(repairCursor, repairCursor.getPosition());

                if (repair != null) {
                    if (repair.getMileage() > max) {
                        max = repair.getMileage();
                    }
                }
            }
            repairCursor.close();
        }

        // The variable named for repair ordering is reused here to order odometer check-ins by
        // value.
        condition = "OdoCctId=" + selectedCarId + " AND OdoDeleted=0";
        orderRepairByDate = "OdoValue + 0 DESC LIMIT 1";
        Cursor cursor = getContentResolver4().query(
                OdoTable.getContentUri("com.obvaza"),
                null,
                condition,
                null,
                orderRepairByDate);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                CheckIn odoCheckIn = odometerMapper.readAt(cursor, cursor.getPosition());

                if (odoCheckIn != null) {
                    if (odoCheckIn.getOdometer() > max) {
                        max = odoCheckIn.getOdometer();
                    }
                }
            }
            cursor.close();
        }

        return max;
    }

    /**
     * Writes the new reading to the car row, records it as an odometer check-in tagged with
     * updateSource, then posts the change task. CCT_mileage gets the value truncated to an int
     * while CCT_mileage_real keeps the double; 12,345.7 stores 12,345 and 12,345.7.
     */
    public void updateMileage(long carId, double mileage, int updateSource) {
        String carRecordSelection = "CCT_id = " + carId;
        ContentValues car = new ContentValues();
        car.put("CCT_mileage", (int) mileage);
        car.put("CCT_mileage_real", mileage);
        car.put("CCT_Car_is_synced", 0);
        updateCarRows(car, carRecordSelection);


        //log OdoCheckin
        OdometerRepository.getInstance().addOdometer(carId, mileage, updateSource);

        notifyCarsChanged();
    }

    /**
     * Writes every column that toContentValues produces and forces the sync flag to 0, so the row
     * is picked up again by getUnsyncedCars.
     */
    public void updateCar(Car car) {
        ContentValues values = car.toContentValues();
        values.put("CCT_Car_is_synced", 0);

        String where = "CCT_id = " + car.getCarId();

        updateCarRows(values, where);

        notifyCarsChanged();
    }

    /**
     * The number of updated rows is ignored, so a where clause that matches nothing fails
     * silently.
     */
    private void updateCarRows(ContentValues car, String where) {
        getContentResolver4().update(MyCarTable.getContentUri("com.obvaza"),
                car, where, null);
    }

    /**
     * Runs asynchronously on the main thread after the write has been issued. Callers should not
     * expect it to have run when this method returns.
     */
    private void notifyCarsChanged() {
        TaskExecutor tasks = TaskExecutor.getInstance();
        tasks.postToMain(new CarRepositoryToastTask(this));
    }

    /**
     * Merges odometer check-ins, fuel records, repair histories and one kind of note into a raw
     * list, then sorts by the elements' natural ordering. getCostPerDay reads index 0 as the
     * latest event and getAdjacentEvents walks this order, so both depend on how the sort ranks
     * these types against each other.
     */
    public List<CheckIn> getCarEvents(long carId) {
        List events = new ArrayList<>();
        events.addAll(OdometerRepository.getInstance().getActiveForCar(carId));
        events.addAll(FuelManager.getInstance().getFuelsByCar(carId));
        events.addAll(RepairHistoryManager.getInstance().getHistoriesByCarId(carId));
        events.addAll(NoteRepository.getInstance().getType4NoteEntries(carId));
        Collections.sort(events);
        return events;
    }

    /**
     * Sums the same four sources that getCarEvents merges without loading or sorting them. Notes
     * are still fully loaded and their list size taken.
     */
    public int countCarEvents(long carId) {
        OdometerRepository odometerRepository = OdometerRepository.getInstance();
        int checkInCount = odometerRepository.countActiveForCar(carId);
        int fuelCount = FuelManager.getInstance().getFuelCount(carId);
        int repairHistoryCount = RepairHistoryManager.getInstance().countByCarId(carId);
        int noteCount = NoteRepository.getInstance().getType4NoteEntries(carId).size();
        return checkInCount + fuelCount + repairHistoryCount + noteCount;
    }

    /**
     * Returns odometer distance per day over a recent span, not a money amount. It starts from the
     * first sorted event and moves the older bound to lower readings. Example: latest 10,000 on
     * day 40, then 9,400 on day 20, then 9,000 on day 5. Day 20 is within 30 days, so the bound
     * moves to 9,400. Day 5 is older and a spread already exists, so the walk stops. (10,000 -
     * 9,400) / 20 days = 30.
     */
    public double getCostPerDay(long carId) {
        double costPerDay = 0.0;
        double latestMileage = 0.0;
        double oldestMileage = 0.0;
        long latestDate = 0;
        long oldestDate = 0;
        List<CheckIn> list = getCarEvents(carId);
        int size = list.size();
        if (size > 0) {
            CheckIn latest = list.get(0);
            latestMileage = latest.getOdometer();
            oldestMileage = latestMileage;
            latestDate = dateFormatter.parseDateTime(latest.getDate(), "00:00:00");
        }
        for (CheckIn event : list) {
            long date = dateFormatter.parseDateTime(event.getDate(), "00:00:00");
            // within 30 days of the latest event
            if (latestDate - date < 2592000000L) {
                // Inside the 30-day window, the event with the lowest reading becomes the older
                // bound.
                if (oldestMileage > event.getOdometer()) {
                    oldestMileage = event.getOdometer();
                    oldestDate = date;
                }
            } else {
                // Outside the window, the walk keeps looking for lower readings only while there
                // is no usable spread yet: either bound is not positive, or both are equal.
                // Otherwise it stops at the first older event.
                if ((latestMileage <= 0) || (oldestMileage <= 0) || (latestMileage == oldestMileage)) {
                    if (oldestMileage > event.getOdometer()) {
                        oldestMileage = event.getOdometer();
                        oldestDate = date;
                    }
                } else {
                    break;
                }

            }
        }
        // milliseconds per day
        long days = (latestDate - oldestDate) / 86400000L;
        // The day count is truncated by integer division. A span under one day gives 0 and the
        // result stays 0.0. If no lower reading was ever found, both readings are equal, so the
        // numerator is 0 even though oldestDate is still 0.
        if (days > 0) {
            costPerDay = (latestMileage - oldestMileage) / days;
        }
        return costPerDay;
    }

    /**
     * Reads the average mileage from the summary's min value, which is where
     * computeAverageGasMileage stores it. It places that average between the car's city and
     * highway figures. Example: city 20, highway 30, average 27 gives percent = 100 - 100*3/10 =
     * 70, so best is 30 and worst is 70. An average of 0 gives 0/0.
     */
    public MileageScore getMileageRating(Car car, VehicleSummary average) {
        double aAverage = average.getMinValue();
        MileageScore result = new MileageScore();

        if (aAverage == 0) {
            result.setBestPercent(0.0);
            result.setWorstPercent(0.0);
            return result;
        }
        double min = car.getCityMpg();
        double average3 = car.getHighMpg();
        if (aAverage < min) {
            result.setBestPercent(100.0);
            result.setWorstPercent(0.0);
            return result;
        }
        if (aAverage > average3) {
            result.setBestPercent(0.0);
            result.setWorstPercent(100.0);
            return result;
        }
        double percent = 100 - ((100 * (average3 - aAverage)) / (average3 - min));
        int percentBest = (int) Math.round(100 - percent);
        int percentWorst = (int) Math.round(percent);
        result.setBestPercent(percentBest);
        result.setWorstPercent(percentWorst);
        return result;
    }

    /**
     * Works out the average for the car's fuel records and rates it in a single call.
     */
    public MileageScore getCurrentMileageRating(Car car) {
        VehicleSummary average = getGasMileageStats(car);
        return getMileageRating(car, average);
    }

    /**
     * A null car falls back to the selected car and the current car's fuels. Otherwise the fuels
     * are fetched for the given car with the order flag set to false.
     */
    public VehicleSummary getGasMileageStats(Car aCar) {
        if (aCar == null) {
            aCar = getSelectedCar();
            return computeAverageGasMileage(aCar, FuelManager.getInstance().getCurrentCarFuels());
        } else {
            return computeAverageGasMileage(aCar, FuelManager.getInstance().getFuelsByCarOrder(aCar.getCarId(), false));
        }
    }

    /**
     * Same fallback as getGasMileageStats, but uses getCarFuels and logs the elapsed time in
     * seconds at debug level.
     */
    public VehicleSummary getLatestGasMileage(Car aCar) {
        VehicleSummary result;
        long start = System.currentTimeMillis();
        if (aCar == null) {
            aCar = getSelectedCar();
            result = computeLatestGasMileage(aCar, FuelManager.getInstance().getCurrentCarFuels());
        } else {
            result = computeLatestGasMileage(aCar, FuelManager.getInstance().getCarFuels(aCar.getCarId()));
        }

        long inSec = System.currentTimeMillis() - start;
        double val = (double) inSec / 1000;
        AppLogger.logDebug(TAG, "getLatestGasMileage: " + String.valueOf(val) + "sec");
        return result;
    }

    /**
     * When there is no car at all, null fuels are passed on, and computeAverageGasMileage turns
     * that into an empty summary.
     */
    public VehicleSummary getGasMileageStatsBetween(Car aCar, String startDate, String endDate) {
        if (aCar == null) {
            aCar = getSelectedCar();
        }

        return computeAverageGasMileage(aCar,
                aCar != null ? FuelManager.getInstance().getFuelsBetween(aCar.getCarId(), startDate, endDate) : null);
    }

    /**
     * Lets callers that already hold a fuel list skip the database lookup.
     */
    public VehicleSummary getGasMileageStatsFor(Car aCar, List<Fuel> fuels) {
        return computeAverageGasMileage(aCar, fuels);
    }

    /**
     * Looks up the per-record values that FuelManager.calculateConsumption computes for the whole
     * car, keyed by gas id, and keeps the largest among the fuels in the date range.
     */
    public VehicleSummary getHighestCostBetween(Car aCar, String startDate, String endDate) {
        if (aCar == null) {
            aCar = getSelectedCar();
        }

        return findHighestCost(aCar,
                aCar != null ? FuelManager.getInstance().getFuelsBetween(aCar.getCarId(), startDate, endDate) : null);
    }

    /**
     * Same lookup as getHighestCostBetween, keeping the smallest value among the fuels in range.
     */
    public VehicleSummary getLowestCostBetween(Car aCar, String startDate, String endDate) {
        if (aCar == null) {
            aCar = getSelectedCar();
        }

        return findLowestCost(aCar,
                aCar != null ? FuelManager.getInstance().getFuelsBetween(aCar.getCarId(), startDate, endDate) : null);
    }

    /**
     * Works out mileage over the most recent stretch between two full fill-ups, including the
     * partial fills in between. Example with statuses full A, partial B, full C: A is counted
     * (fuelUp 1), B is added because a full was already seen, C is counted (fuelUp 2) and the loop
     * stops, giving [A, B, C]. Readings 10,500, 10,300 and 10,000 with 40 L and 10 L on A and B
     * and no offset give 500 / 50 = 10. Fewer than two fuels, or no car, return an empty summary.
     */
    protected VehicleSummary computeLatestGasMileage(Car car, List<Fuel> fuels) {
        VehicleSummary summary = new VehicleSummary();

        if (car != null && fuels != null && fuels.size() >= 2) {
            double odoReturn = 0.0, g = 0.0;
            List<RepairHistory> mileageAdjustments = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
            List<Fuel> aFuel = new ArrayList<>();
            Fuel current = null;
            int fuelUp = 0;

            for (Fuel fuel : fuels) {
                // Until a full fill-up that doesn't follow a missed log is found, records are
                // skipped. That record becomes the starting point.
                if (current == null) {
                    if (fuel.hasMissedPrevLog() || fuel.getFillStatus() != 1) {
                        continue;//make sure first element of fuel is a full, not missing fuel
                    }
                    current = fuel;
                    continue;
                }

                // The record added on each pass is the previous one (current), not the one being
                // looped over. That is why the last record needs separate handling after the loop.
                switch (current.getFillStatus()) {
                    case 0:
                    case 2:
                        if (fuelUp > 0) {
                            aFuel.add(current);
                        }
                        break;
                    case 1:
                        aFuel.add(current);
                        fuelUp++;
                        break;
                    default:
                        break;
                }

                // Stops as soon as the second full fill-up has been added, before current moves
                // on, so the check after the loop won't add it twice.
                if (fuelUp > 1) {
                    break;
                }
                current = fuel;
            }

            // When the loop runs out without a second break, the last pending record has not been
            // looked at. It is added only if it is a full fill-up.
            if (fuelUp < 2 && current != null && current.getFillStatus() == 1) {
                aFuel.add(current);
                fuelUp++;
            }
            if (aFuel.size() > 1 && fuelUp > 1) {
                String startDate = aFuel.get(0).getDate();
                String startTime = aFuel.get(0).getTime();
                String endDate = aFuel.get(aFuel.size() - 1).getDate();
                String endTime = aFuel.get(aFuel.size() - 1).getTime();
                boolean isMissingFuel = false;
                // The last record is left out of this check. A missed log on any earlier record
                // leaves distance and liters at 0, so the mileage is 0, but the dates are still
                // set.
                for (int index = 0; index < (aFuel.size() - 1); index++) {
                    if (aFuel.get(index).hasMissedPrevLog()) {
                        isMissingFuel = true;
                        break;
                    }
                }

                if (!isMissingFuel) {
                    Fuel last = null;
                    for (Fuel fuel : aFuel) {
                        if (last == null) {
                            last = fuel;
                            continue;
                        }

                        double offsetA = getOffsetAt(last.getOdometer(), mileageAdjustments);
                        double offsetB = getOffsetAt(fuel.getOdometer(), mileageAdjustments);
                        // A pair whose two readings fall under different tire offsets is dropped
                        // from both distance and liters, not just from one of them.
                        if (offsetA == offsetB) {
                            // Each pair's distance is the earlier list element's reading minus the
                            // later one, scaled by the offset. The liters come from the earlier
                            // element.
                            odoReturn += addPercent(offsetA, last.getOdometer() - fuel.getOdometer());
                            g += last.getLiters();
                        }

                        last = fuel;
                    }
                }


                double mileage = g > 0
                        ? odoReturn / g
                        : 0;

                // The summary's fields are reused for these results: min value holds mileage, max
                // value the distance, average the liters, title and subtitle the start and end
                // dates, and note and category the start and end times.
                summary.setMinValue(mileage);
                summary.setTitle(startDate);
                summary.setSubtitle(endDate);
                summary.setNote(startTime);
                summary.setCategory(endTime);
                summary.setMaxValue(odoReturn);
                summary.setAverage(g);
            }
        }

        return summary;
    }

    /**
     * Keeps the largest value found for the given fuels. Because the running value starts at 0.0,
     * the result is never negative. Fuels with no entry in the map are skipped. The result goes
     * into the summary's min value.
     */
    protected VehicleSummary findHighestCost(Car car, List<Fuel> fuels) {
        VehicleSummary summary = new VehicleSummary();
        android.support.v4.util.LongSparseArray<Double> dateToCostMap = FuelManager.getInstance().calculateConsumption(car);
        Double curCost = 0.0;

        if (fuels != null) {
            for (Fuel fuel : fuels) {
                Double key = dateToCostMap.get(fuel.getGasId());

                if (key != null) {
                    if (key > curCost) {
                        curCost = key;
                    }
                }
            }
        }

        summary.setMinValue(curCost);
        return summary;
    }

    /**
     * A running value of exactly 0.0 counts as "not set yet", so the first value found is taken
     * and a stored 0 would be replaced by the next one. Fuels without a map entry are skipped, and
     * no matches leave 0.0.
     */
    protected VehicleSummary findLowestCost(Car car, List<Fuel> fuels) {
        VehicleSummary summary = new VehicleSummary();
        android.support.v4.util.LongSparseArray<Double> dateToCostMap = FuelManager.getInstance().calculateConsumption(car);
        Double curCost = 0.0;

        if (fuels != null) {
            for (Fuel fuel : fuels) {
                Double key = dateToCostMap.get(fuel.getGasId());
                if (key == null)
                    continue;
                if (curCost == 0.0)
                    curCost = key;
                else if (key < curCost) {
                    curCost = key;
                }
            }
        }

        summary.setMinValue(curCost);
        return summary;
    }


    protected VehicleSummary computeAverageGasMileage(Car car, List<Fuel> fuels) {
        /*
         * Calculates the average gas mileage of a car for a given list of fuels.
         * Records before the first full, not missing fill-up are skipped.
         */
        VehicleSummary summary = new VehicleSummary();
        // Null or empty input returns a summary with no dates and a mileage of 0.
        if (car == null || fuels == null || fuels.size() == 0) {
            return summary;
        }

        double gasVolumeTotal = 0.0;
        double odometerDifferenceTotal = 0.0;
        double odometerDifferenceRunning = 0.0;
        double gasVolumeRunning = 0.0;
        List<RepairHistory> mileageAdjustments = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
        int fullFillCount = 0;
        int partialFillCount = 0;
        // Works on a copy, so removing leading records doesn't change the caller's list.
        List<Fuel> fuelList = new ArrayList<>(fuels);
        // first item in list should be a full fill-up
        for (Iterator<Fuel> iterator = fuelList.iterator(); iterator.hasNext(); ) {
            Fuel fuel = iterator.next();
            if (fuel.getFillStatus() != 1 || fuel.hasMissedPrevLog()) {
                iterator.remove();
            } else {
                break;
            }
        }
        // Title and subtitle are set as soon as one record is left, even though a single record
        // then returns without any mileage.
        if (fuelList.size() > 0) {
            String summaryStartDate = fuelList.get(0).getDate();
            String summaryEndDate = fuelList.get(fuelList.size() - 1).getDate();
            summary.setSubtitle(summaryEndDate);
            summary.setTitle(summaryStartDate);
        }

        if (fuelList.size() < 2) {
            return summary;
        }
        // Walks consecutive pairs. Distance and gas build up across partial fills and are only
        // added to the totals when a full fill-up closes the run. Example: full A 10,600 with 30
        // L, partial B 10,400 with 10 L, full C 10,000. The pair A–B holds back 200 over 30 L. The
        // pair B–C adds 400 over 10 L, giving totals of 600 over 40 L, so mileage is 15.
        for (int f = 1; f < fuelList.size(); ++f) {
            Fuel newFillUp = fuelList.get(f);
            Fuel oldFillUp = fuelList.get(f - 1);
            double odometerNew = newFillUp.getOdometer();
            double odometerOld = oldFillUp.getOdometer();
            double gasVolume = oldFillUp.getLiters();
            double offsetOld = getOffsetAt(odometerOld, mileageAdjustments);
            double offsetNew = getOffsetAt(odometerNew, mileageAdjustments);
            // Here the two pair offsets are averaged, unlike computeLatestGasMileage, which drops
            // pairs whose offsets differ.
            double averageOffset = (offsetOld + offsetNew) / 2.0;
            double odometerDifference = addPercent(averageOffset, odometerOld - odometerNew);
            if (!oldFillUp.hasMissedPrevLog()) {
                if (newFillUp.getFillStatus() != 1) {
                    odometerDifferenceRunning += odometerDifference;
                    gasVolumeRunning += gasVolume;
                    partialFillCount++;
                    continue;
                }
                odometerDifferenceTotal += (odometerDifference + odometerDifferenceRunning);
                gasVolumeTotal += (gasVolume + gasVolumeRunning);
                fullFillCount++;
            }
            // Reached after a full fill-up closes a run, or when the older record follows a missed
            // log. Either way, any partial distance held back is discarded.
            odometerDifferenceRunning = 0.0;
            gasVolumeRunning = 0.0;
        }
        // Uses the absolute value, so the result is positive whichever way the list is ordered.
        double mileage = (gasVolumeTotal > 0.0)
                ? Math.abs(odometerDifferenceTotal / gasVolumeTotal)
                : 0.0;

        // Reuses summary fields as counters: rank holds the full-fill pairs counted and position
        // holds the partial pairs. Count is always 0 here.
        summary.setRank(fullFillCount);
        summary.setPosition(partialFillCount);
        summary.setCount(0);
        summary.setMinValue(mileage);
        return summary;
    }

    /**
     * Turns a component score into a signed adjustment. getPosition() is used as the bonus and
     * getSortIndex() as the penalty. Example: bonus 10 with best 80 and worst 20 gives 10 *
     * (30/50) = 6. Best 0 gives the full negative penalty, best 100 the full bonus, and an even 50
     * gives 0. A score that is not valid also gives 0.
     */
    public double getComponentScoreDelta(Car car, RepairComponent component,
                                         List<RepairHistory> history, List<Fuel> fuels) {
        if (car == null || component == null) {
            return 0.0;
        }

        int bonus = component.getPosition();
        int penalty = component.getSortIndex();
        double result = 0.0;

        MileageScore score = getComponentScore(car, component, history, fuels);
        if (!score.isValid()) {
            return 0.0;
        }
        double best = score.getBestPercent();
        double worst = score.getWorstPercent();

        if (best == 0.0) {
            result = -1 * penalty;
        } else if (best == 100.0) {
            result = bonus;
        } else if ((best == 50.0) || (worst == 50.0)) {
            result = 0.0;
        } else if (best > worst) {
            result = bonus * ((best - 50) / 50);
        } else if (worst > best) {
            result = -1 * penalty * ((worst - 50) / 50);
        }

        return result;
    }

    /**
     * Shrinks lifeSpan by the score delta, treated as a percent. Example: a delta of 6 on 5,000
     * gives 4,700, while a negative delta lengthens it.
     */
    public double applyComponentWear(Car car, RepairComponent value, double lifeSpan,
                                     List<RepairHistory> history, List<Fuel> fuels) {
        double score = getComponentScoreDelta(car, value, history, fuels);
        return (lifeSpan * (1 - (score / 100)));
    }

    /**
     * Returns the percent of the subtype's period still left since the service date. The period is
     * compared with a millisecond difference. Example: 45 days used of a 180-day period gives 75.
     * Nothing clamps the result, so it goes negative once the period is over. A null record gives
     * 0.
     */
    public int getComponentLifePercent(RepairHistory serviceRecordForVehicle, RepairComponent component) {
        if (serviceRecordForVehicle != null) {
            Date d = dateFormatter.parseDate(serviceRecordForVehicle.getDate());
            long newTime = System.currentTimeMillis();
            long oldTime = d.getTime();

            return (int) ((1 - ((double) (newTime - oldTime) / component.getPeriodByName(serviceRecordForVehicle.getSubtype()))) * 100);
        }

        return 0;
    }

    /**
     * Places the component's estimated mileage rate between the car's city and highway figures.
     * Example: city 20, highway 30, rate 24 gives best = 6*100/10 = 60 and worst 40. A rate below
     * city gives best 100, and one above highway gives worst 100.
     */
    public MileageScore getComponentScore(Car car, RepairComponent component, List<RepairHistory> history, List<Fuel> fuels) {
        MileageScore result = new MileageScore();
        if (car == null || component == null) {
            return result;
        }
        double min = car.getCityMpg();
        double average = car.getHighMpg();
        double componentUsage = estimateComponentMileageRate(car, component, history, fuels);

        if (componentUsage < min) {
            result.setBestPercent(100.0);
            result.setWorstPercent(0.0);
        } else if (componentUsage > average) {
            result.setBestPercent(0.0);
            result.setWorstPercent(100.0);
        } else {
            double range = Math.abs(average - min);
            double percent = Math.abs(average - componentUsage) * 100 / range;
            result.setBestPercent(percent);
            result.setWorstPercent(100 - percent);
        }

        return result;
    }

    /**
     * Estimates distance per unit of fuel since the component's matching service record. It sorts
     * a copy of the fuels and, going from the last index down to 1, counts each fuel dated on or
     * after the service date against the one before it. Both totals are ints, so each step's
     * reading difference and liters are truncated by the compound assignment. No matching record,
     * fewer than two fuels or zero fuel used all give 0.
     */
    public double estimateComponentMileageRate(Car car, RepairComponent component, List<RepairHistory> history, List<Fuel> fuels) {
        double mileageRate = 0D;
        if (car == null || component == null || fuels == null || fuels.size() < 1) {
            return 0.0;
        }

        List<Fuel> fuelList = new ArrayList<>(fuels);
        Collections.sort(fuelList);
        RepairHistoryManager repairRepository = RepairHistoryManager.getInstance();
        int gasUsed = 0;
        int distance = 0;
        RepairHistory foundHistory = repairRepository.findMatchingHistory(component, history);

        if (foundHistory == null) {
            return 0.0;
        }

        Date startDate;
        Date endDate;
        Date component_date = dateFormatter.parseDate(foundHistory.getDate());
        endDate = null;

        // Index 0 is never the newer end of a pair, so a single fuel adds nothing.
        for (int i = fuelList.size() - 1; i > 0; i--) {
            startDate = dateFormatter.parseDate(fuelList.get(i).getDate());
            if (endDate == null) {
                endDate = component_date;
            }

            if (component_date.compareTo(startDate) <= 0) {
                distance += (fuelList.get(i).getOdometer() - fuelList.get(i - 1).getOdometer());
                gasUsed += fuelList.get(i - 1).getLiters();
            }
        }

        if (gasUsed != 0) {
            mileageRate = Math.abs((double) distance / gasUsed);
        }

        return mileageRate;
    }

    /**
     * Chooses the service record to measure a component's wear against, or builds a dateless
     * placeholder with the primary subtype when nothing fits. It returns null when the component
     * or history is null or the component has no enabled subtype. Whenever two candidates are
     * scored with getServiceHealth, it returns the one with the lower health, and a tie goes to
     * value.
     */
    public RepairHistory getLatestComponentService(Car car, RepairComponent component,
                                                   List<RepairHistory> history) {
        if (component == null || history == null || !component.hasEnabledSubType()) {
            return null;
        }

        RepairHistoryManager repo = RepairHistoryManager.getInstance();
        List<RepairHistory> fired = repo.filterByType(component.getTitle(), history);
        RepairHistory value = repo.findFirstActive(fired);
        RepairHistory timeValue = repo.findPrimaryHistory(fired);
        RepairHistory inspection;

        // Components without the default flag use the first active record as it is, and the
        // placeholder when there is none.
        if (!component.isFlagDefault()) {
            if (value != null) {
                return value;
            }
            value = new RepairHistory();
            value.setType(component.getTitle());
            value.setSubtype(component.getPrimarySubType().getName());

            return value;
        } else {
            // With a single subtype, the first record of the component's type wins even if it is
            // not active.
            if (component.isSingleSubType()) { //record is best
                if (fired.size() > 0) {
                    return fired.get(0);
                } else {
                    value = new RepairHistory();
                    value.setType(component.getTitle());
                    value.setSubtype(component.getPrimarySubType().getName());

                    return value;
                }
            } else {
                // With no record at all, the placeholder is also set against a synthetic
                // "Inspected" record when the sync flag is on.
                if (value == null && timeValue == null) { // no record, generate new replacement
                    value = new RepairHistory();
                    value.setType(component.getTitle());
                    value.setSubtype(component.getPrimarySubType().getName());
                    if (!component.isSyncFlag()) {
                        return value;
                    } else {
                        inspection = new RepairHistory();
                        inspection.setType(component.getTitle());
                        inspection.setSubtype("Inspected");

                        double inspection_score = getServiceHealth(car, inspection, component);
                        double replace_score = getServiceHealth(car, value, component);

                        return inspection_score >= replace_score ? value : inspection;
                    }
                } else {
                    // Only the primary record exists. It is weighed against a fresh placeholder.
                    if (timeValue != null && value == null) { // no record, generate new replacement
                        value = new RepairHistory();
                        value.setType(component.getTitle());
                        value.setSubtype(component.getPrimarySubType().getName());

                        if (!component.isSyncFlag()) {
                            return value;
                        } else {
                            double service_score = getServiceHealth(car, timeValue, component);
                            double replace_score = getServiceHealth(car, value, component);

                            return service_score >= replace_score ? value : timeValue; // time record
                        }
                    } else {
                        // Only an active record exists. An "Inspected" copy carrying its date and
                        // mileage is built to weigh against it.
                        if (timeValue == null) {
                            if (!component.isSyncFlag()) {
                                return value; // record is best
                            }
                            inspection = new RepairHistory();
                            inspection.setType(component.getTitle());
                            inspection.setSubtype("Inspected");
                            inspection.setDate(value.getDate());
                            inspection.setMileage(value.getMileage());

                            double inspected_score = getServiceHealth(car, inspection, component);
                            double replaced_score = getServiceHealth(car, value, component);

                            return inspected_score >= replaced_score ? value : inspection;
                        }
                    }
                }

                // From here both records are non-null, since every other case has returned above.
                if (!component.isSyncFlag()) {
                    return value; // record is best
                }

                String timeDate = timeValue.getDate();// time record
                String recDate = value.getDate();

                // These setters change the timeValue object returned by findPrimaryHistory. If it
                // is older, or has a lower mileage, than the active record, it takes on that
                // record's date and mileage before scoring.
                if (dateFormatter.compareDates(timeDate, recDate) < 0) {
                    timeValue.setDate(recDate);
                    timeValue.setMileage(value.getMileage());
                }

                if (timeValue.getMileage() < value.getMileage()) {
                    timeValue.setDate(recDate);
                    timeValue.setMileage(value.getMileage());
                }

                double timeScore = getServiceHealth(car, timeValue, component);
                double recScore = getServiceHealth(car, value, component);

                return timeScore >= recScore ? value : timeValue;
            }
        }
    }

    /**
     * Scores remaining health from 0 to 100 as the lower of a mileage score and, when display is
     * enabled and a date can be parsed, a date score. Example: interval 5,000, car at 52,000,
     * record at 50,000 gives 2,000 used and a mileage score of 60. A record at or above the car's
     * mileage scores 100, and more than one interval past it scores 0.
     */
    private double getServiceHealth(Car car, RepairHistory timeValue, RepairComponent component) {
        if (timeValue == null || component == null) {
            return 0.0;
        }

        double replacementPeriod = component.getIntervalByName(timeValue.getSubtype());
        double mileageDelta = timeValue.getMileage();
        int mileageScoreInt;
        int dateScorePercent;
        int minScore;

        if (mileageDelta >= car.getMileage()) {
            mileageScoreInt = 100;
        } else {
            double deltaMileage = car.getMileage() - timeValue.getMileage();

            if (deltaMileage > replacementPeriod) {
                mileageScoreInt = 0;
            } else {
                mileageScoreInt = (int) (100.0 * ((replacementPeriod - deltaMileage) / replacementPeriod));
            }
        }
        minScore = mileageScoreInt;

        if (!component.isDisplayEnabled() || timeValue.getDate() == null || timeValue.getDate().length() <= 0) {
            return minScore;
        } else {
            Date timeDate = dateFormatter.parseDate(timeValue.getDate());
            if (timeDate == null) {
                return minScore;
            }
            long now = System.currentTimeMillis();
            long date = timeDate.getTime();

            // Records whose subtype is not valid use the component's period for its current
            // subtype. Others use the period named by their own subtype.
            if (!timeValue.isSubtypeValid()) {
                // one-time replacement
                dateScorePercent = (int) (100 * (1.0 - (now - date) / component.getPeriodForCurrent()));
            } else {
                long threshold = component.getPeriodByName(timeValue.getSubtype());
                dateScorePercent = (int) (100 * (1 - ((double) (now - date)) / threshold));
            }

            return (dateScorePercent < minScore) ? dateScorePercent : minScore;
        }
    }

    /**
     * Gathers the repair list ids of components whose wear percent is under 3, each id at most
     * once. Only components with an enabled subtype and a subtype for the current state are
     * checked, and they must be list type one or display-enabled. Null car or components returns
     * null rather than an empty list.
     */
    public ArrayList<Integer> getDueComponentIds(Car car, List<RepairComponent> components,
                                                 List<RepairHistory> allServiceRecordsByCar,
                                                 List<Fuel> carFuels) {
        if (car == null || components == null) {
            return null;
        }
        ArrayList<Integer> dueComponents = new ArrayList<>();

        for (int i = 0; i < components.size(); i++) {
            if (components.get(i).hasEnabledSubType()) {
                if (components.get(i).hasSubTypeForCurrent()) {
                    RepairComponent component = components.get(i);
                    if (component.isListTypeOne() || component.isDisplayEnabled()) {
                        int componentLife = getComponentWearPercent(car, component,
                                allServiceRecordsByCar, carFuels);
                        if (componentLife < 3) {
                            if (!dueComponents.contains(component.getRepairListId())) {
                                dueComponents.add(component.getRepairListId());
                            }
                        }
                    }
                }
            }
        }

        return dueComponents;
    }

    /**
     * Returns remaining life from 0 to 100 based on distance since the chosen service. With the
     * periodic flag, the interval is first shortened or lengthened by applyComponentWear, but the
     * unadjusted interval is still the divisor. Example: interval 5,000 adjusted to 4,700 with
     * 2,000 driven gives (4,700 - 2,000) / 5,000 = 54.
     */
    public int getComponentWearPercent(
            Car car, RepairComponent component, List<RepairHistory> allRecords, List<Fuel> carFuels) {
        RepairHistory latest = getLatestComponentService(car, component, allRecords);
        if (latest != null) {
            double period;
            if (component.isPeriodicFlag()) {
                period = applyComponentWear(
                        car, component, component.getIntervalByName(latest.getSubtype()), allRecords, carFuels);
            } else {
                period = component.getIntervalByName(latest.getSubtype());
            }
            if (latest.getMileage() >= car.getMileage()) {
                return 100;
            }
            double mileageDelta = car.getMileage() - latest.getMileage();
            if (mileageDelta > period) {
                return 0;
            } else {
                double percentLeft = (period - (car.getMileage() - latest.getMileage())) / component.getIntervalByName(latest.getSubtype());
                return percentLeft < 0 ? 0 : (int) (100 * percentLeft);
            }
        } else {
            // Without a service record, the car's total mileage is measured against the
            // component's first interval, and a car with no positive mileage counts as fully
            // fresh.
            double period = component.getIntervalAt(0);
            if (car.getMileage() <= 0) {
                return 100;
            }
            if (car.getMileage() > period) {
                return 0;
            } else {
                double percentLeft = (period - car.getMileage()) / period;
                return percentLeft < 0 ? 0 : (int) (100 * percentLeft);
            }
        }
    }

    /**
     * A null cursor gives an empty list. Order is whatever the provider returns, since no sort is
     * given.
     */
    public ArrayList<Long> getCarIds() {
        Cursor cursor = queryCars("CCT_Car_is_delete=0");
        ArrayList<Long> carIds = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                carIds.add(
                        cursor.getLong(cursor.getColumnIndex("CCT_id")));
            }
            cursor.close();
        }
        return carIds;
    }

    /**
     * The cursor is handed to the mapper before the null check, so readAll receives it even when
     * it is null.
     */
    public List<Car> getCars() {
        List<Car> cars;
        Cursor cursor = queryCars("CCT_Car_is_delete=0");
        cars = carMapper.readAll(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return cars;
    }

    /**
     * Turns a missing or stale selection into the first live car and writes that id back to
     * preferences. A stale id is replaced and the method calls itself once with the new id. With
     * no cars, the id stays -1 and the result is whatever getCarById returns for -1.
     */
    public Car getSelectedCar() {
        int carId = getSelectedCarId();
        if (carId == -1) {
            carId = getCarIdAtPosition(0);
            if (carId != -1) {
                prefs.edit().putInt("Pref_selected_car_id", carId).apply();
            }
        }
        Car car = getCarById(carId);
        if (car == null && carId != -1) {
            carId = getCarIdAtPosition(0);
            if (carId != -1) {
                prefs.edit().putInt("Pref_selected_car_id", carId).apply();
                car = getSelectedCar();
            }
        }
        return car;
    }

    /**
     * The selection string goes to the provider as given. Every caller builds it by concatenating
     * numbers and flags, with no selection arguments.
     */
    private Cursor queryCars(String whereClause) {
        return getContentResolver4().query(MyCarTable.getContentUri("com.obvaza"),
                    null, whereClause, null, null);
    }

    /**
     * Reads row 0 of the result, so only the first live row with this id is used. Unlike
     * getCarIds, the cursor is closed without a null check.
     */
    public Car getCarById(long carId) {
        Cursor cursor = queryCars("CCT_Car_is_delete=0 AND " +
                        "CCT_id=" + carId);
        Car car = carMapper.readAt(cursor, 0);
        cursor.close();
        return car;
    }

    /**
     * Walks rows in the provider's default order until the requested index is reached. Returns -1
     * when there are fewer live cars than position + 1.
     */
    public int getCarIdAtPosition(int position) {
        int numRows = 0;
        int carId = -1;
        Cursor cursor = queryCars("CCT_Car_is_delete=0");
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (numRows == position) {
                carId = cursor.getInt(cursor.getColumnIndex("CCT_id"));
                break;
            }
            ++numRows;
        }
        cursor.close();
        return carId;
    }

    public int getCarCount() {
        int count;
        Cursor cursor = queryCars("CCT_Car_is_delete=0");
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Queries the database directly rather than through the content provider, for the stored
     * selected id, newest CHT_date first. When no car is selected, that id is -1.
     */
    public List<RepairHistory> getSelectedCarRepairs() {
        List<RepairHistory> repairs;
        int carId = getSelectedCarId();
        String whereClause = "CHT_CCT_id=" + carId
                + " AND CHT_delete=0";
        DatabaseManager db = DatabaseManager.getInstance(ObvaZaApplication.getInstance());
        Cursor cursor = db.query("RepairTable", null, whereClause,
                null, null, null, "CHT_date DESC");
        RepairHistoryMapper mapper = RepairHistoryMapper.getInstance();
        repairs = mapper.readAll(cursor);
        cursor.close();
        return repairs;
    }

    /**
     * Returns the percent offset from the first tire record, in list order, whose mileage is
     * strictly below the reading. Only notes containing "OdoOffset" count. Example: records at
     * 40,000 then 20,000 with a reading of 30,000 pick the 20,000 record. The result therefore
     * depends on the order getTireReplacements returns. A null list or no match gives 0.
     */
    public double getOffsetAt(double newValRaw, List<RepairHistory> tireHistory) {
        if (tireHistory != null) {
            RepairHistory tireServiceRecord = null;
            for (RepairHistory curVal : tireHistory) {
                if (newValRaw > curVal.getMileage()) {
                    tireServiceRecord = curVal;
                    break;
                }
            }
            if (tireServiceRecord != null && !StringUtils.isEmpty(tireServiceRecord.getSysNote())) {
                String description = tireServiceRecord.getSysNote();
                if (description.contains("OdoOffset")) {
                    RepairComponentRepository repo = RepairComponentRepository.getInstance();
                    return repo.getOdoOffset(description);
                }
            }
            return 0.0;
        } else {
            return 0.0;
        }
    }

    /**
     * Converts a raw reading by scaling each segment above a service record with that record's
     * percent. Example: records at 20,000 (+2%) then 10,000 (+1%) with a reading of 25,000 give
     * 5,000*1.02 + 10,000*1.01 + 10,000 = 25,200. The strict comparison in findServiceBefore is
     * what ends the loop, because the lowered reading no longer beats the same record.
     */
    public double getTotalOffset(double newValRaw, List<RepairHistory> mileageAdjustments) {
        double delta = 0.0;
        RepairHistory service;
        do {
            service = findServiceBefore(newValRaw, mileageAdjustments);
            if (service != null) {
                Double offsetServiceRaw = newValRaw - service.getMileage();
                // Unlike getOffsetAt, this passes the note to getOdoOffset without first checking
                // for "OdoOffset".
                Double offsetPercent = RepairComponentRepository.getInstance().getOdoOffset(service.getSysNote());
                double offsetGap = addPercent(offsetPercent, offsetServiceRaw);
                delta = delta + offsetGap;
                newValRaw = newValRaw - offsetServiceRaw;
            } else {
                delta = delta + newValRaw;
            }
        } while (service != null);
        return delta;
    }

    /**
     * Returns the first record in list order whose mileage is strictly below the value. The list
     * must not be null, since it is iterated directly.
     */
    private RepairHistory findServiceBefore(double newValue, List<RepairHistory> mileageOffsetHistory) {
        RepairHistory foundOffsetEvent = null;
        for (RepairHistory repairHistory : mileageOffsetHistory) {
            if (newValue > repairHistory.getMileage()) {
                foundOffsetEvent = repairHistory;
                break;
            }
        }

        return foundOffsetEvent;
    }

    /**
     * Returns the offset-scaled distance between the two highest fuel readings. With only one fuel
     * record, it uses the car's mileage and that reading instead. Example: 10,600 and 10,200 with
     * a 2% offset give 10,812 - 10,404 = 408. If the two readings fall under different offsets, or
     * there are no fuel records, the result is 0.
     */
    public double getGasMileageDelta(Car car) {
        double rawDelta = 0.0;
        String carId = String.valueOf(car.getCarId());
        String whereClause = "Gas_cct_id=" + carId + " AND Gas_delete=0";

        DatabaseManager db = DatabaseManager.getInstance(ObvaZaApplication.getInstance());
        Cursor gasCursor = db.query("GasTable",
                null,
                whereClause,
                null,
                null,
                null,
                "Gas_mileage_real DESC LIMIT 2");

        FuelCursorMapper mapper = FuelCursorMapper.getInstance();
        List<Fuel> gasRecords = mapper.readAll(gasCursor);

        gasCursor.close();

        List<RepairHistory> mileageAdjustments = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());

        if (gasRecords.size() > 1) {
            double offset = getOffsetAt(gasRecords.get(0).getOdometer(), mileageAdjustments);
            double offset2 = getOffsetAt(gasRecords.get(1).getOdometer(), mileageAdjustments);
            if (offset == offset2) {
                double offset1 = addPercent(offset, gasRecords.get(0).getOdometer());
                offset2 = addPercent(offset, gasRecords.get(1).getOdometer());
                return (offset1 - offset2);
            }
        } else if (gasRecords.size() > 0) {
            double offset = getOffsetAt(car.getMileage(), mileageAdjustments);
            double offset2 = getOffsetAt(gasRecords.get(0).getOdometer(), mileageAdjustments);

            if (offset == offset2) {
                double offset1 = addPercent(offset, car.getMileage());
                offset2 = addPercent(offset, gasRecords.get(0).getOdometer());
                return (offset1 - offset2);
            }
        }

        return rawDelta;
    }

    /**
     * Maps each of the car's components to the days left before it is due, estimated from its wear
     * percent. The daily distance is the car's stored value when positive, otherwise
     * getCostPerDay. It is converted to the preferred unit and rounded. A null car returns an
     * empty map.
     */
    public Map<RepairComponent, Integer> getComponentUsage(Car car, boolean sort) {
        double costPerDay;
        Map<RepairComponent, Integer> result = new LinkedHashMap<>();

        if (car != null) {
            List<Fuel> gas = fuelRepository.getCarFuels(car.getCarId());
            if (car.getAdod() > 0) {
                costPerDay = car.getAdod();
            } else {
                costPerDay = getCostPerDay(car.getCarId());
            }
            // If this rounds to 0, a positive remaining distance divided by it becomes infinity
            // and casts to Integer.MAX_VALUE. A remaining distance of 0 gives NaN, which casts to
            // 0.
            costPerDay = Math.round(unitConverter.toPreferredDistanceKm(costPerDay));

            List<RepairComponent> allComponents = mileageOffsets.getComponents(car.getCarId());
            List<RepairHistory> repair = repairRepository.getAllByCarId(car.getCarId());

            for (RepairComponent component : allComponents) {
                int componentLifePercentLeft = getComponentWearPercent(car, component, repair, gas);
                double mileageLeftTotal;
                double mileageLeft;
                long componentLifeDaysTotal;
                double componentLifeLeftInDays;
                int componentTime;
                int componentDistance;
                int value = 0;
                RepairHistory foundService = getLatestComponentService(car, component, repair);
                if (foundService != null) {
                    mileageLeftTotal = component.getIntervalByName(foundService.getSubtype());
                    // Example: a 5,000 interval with 40 percent left gives 2,000 remaining. A
                    // 180-day period (stored in milliseconds) gives 72 days.
                    mileageLeft = mileageLeftTotal * (((double) componentLifePercentLeft) / 100);
                    componentLifeDaysTotal = component.getPeriodByName(foundService.getSubtype());
                    componentLifeLeftInDays = componentLifeDaysTotal * (((double) componentLifePercentLeft) / 100); //ms
                } else {
                    mileageLeftTotal = component.getIntervalForCurrent();
                    mileageLeft = mileageLeftTotal * (((double) componentLifePercentLeft) / 100);
                    componentLifeDaysTotal = component.getPeriodByName(component.getPrimarySubType().getName());
                    componentLifeLeftInDays = componentLifeDaysTotal * (((double) componentLifePercentLeft) / 100);
                }

                // Distance-and-time components take the sooner of the two. With the example above
                // and 50 per day, that is min(40, 72) = 40. List type one alone uses distance, and
                // any other component uses time.
                if (component.isListTypeOne() && component.isDisplayEnabled()) {
                    componentDistance = (int) (mileageLeft / costPerDay); //distance
                    componentTime = (int) (componentLifeLeftInDays / (24 * 60 * 60 * 1000)); // time
                    value = (componentDistance > componentTime) ? componentTime : componentDistance;
                } else if (component.isListTypeOne()) {
                    value = (int) (mileageLeft / costPerDay);
                } else {
                    value = (int) (componentLifeLeftInDays / (24 * 60 * 60 * 1000));
                }

                result.put(component, (value));
            }

            // Rebuilds a LinkedHashMap in the order sortByValue returns, since only an
            // insertion-ordered map keeps that order.
            if (sort) {
                List<Map.Entry<RepairComponent, Integer>> sortedEntries =
                        MapSorter.<RepairComponent, Integer>sortByValue(result, true);
                result = new LinkedHashMap<RepairComponent, Integer>();
                for (Map.Entry<RepairComponent, Integer> entry : sortedEntries) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return result;
    }

    /**
     * Returns a reminder message when the car has gone more than 50 past the first record returned
     * for the listed wheel and brake service types. At least one of those records must have a
     * subtype, and no wheel lug record may exist at or above that record's mileage. Example: car
     * at 30,100 with the first record at 30,000 is 100 past, which is over 50. Otherwise it
     * returns null.
     */
    public String getAutoReminder(Car car) {
        if (car == null) {
            return null;
        }
        Context con = getAppContext();
        DateHelper dateHelper = ServiceLocator.getDateHelper();

        List<RepairHistory> history = RepairHistoryManager.getInstance().getByTypesExcludingSubtypes(
                car.getCarId(),
                con.getString(ServiceType.TIRE_ROTATION.getNameRes()),
                con.getString(ServiceType.TIRE_REPLACEMENT.getNameRes()),
                con.getString(ServiceType.BRAKE_FRONT_PAD.getNameRes()),
                con.getString(ServiceType.BRAKE_FRONT_ROTOR.getNameRes()),
                con.getString(ServiceType.BRAKE_REAR_PAD.getNameRes()),
                con.getString(ServiceType.BRAKE_REAR_ROTOR.getNameRes()),
                con.getString(ServiceType.ALIGNMENT.getNameRes()),
                con.getString(ServiceType.BRAKE.getNameRes()),
                con.getString(ServiceType.RIM.getNameRes()));

        RepairHistory lastRotationTime = null;

        for (RepairHistory repairHistory : history) {
            if (repairHistory.getSubtype() != null) {
                lastRotationTime = repairHistory;
                break;
            }
        }

        if (lastRotationTime != null) {
            double averageServiceAge = 0.0;
            // Distance and message both use the first record in the list, which need not be the
            // record with a subtype found above.
            averageServiceAge = car.getMileage() - history.get(0).getMileage();

            RepairHistory lastService = history.get(0);

            // Written as "not greater than" so that a distance that isn't a number also returns
            // null.
            if (!(averageServiceAge > 50)) {
                return null;
            }

            List<RepairHistory> lug = RepairHistoryManager.getInstance().getByCarIdAndType(car.getCarId(), con.getString(ServiceType.WHEEL_LUG.getNameRes()));
            if (lug.size() > 0 && lug.get(0).getMileage() >= lastRotationTime.getMileage()) {
                //Lug after rot/replace
                return null;
            }

            return "Auto reminder triggered by recent service, " +
                    lastService.getType() + ", recorded on " +
                    dateHelper.isoToUserDate(lastService.getDate()) + ".";

        } else {
            return null;
        }
    }

    /**
     * Counts rows still to be sent: live rows with sync flag 0, plus deleted rows whose sync flag
     * is still 1. A null cursor gives 0.
     */
    public int countUnsyncedCars() {
        int count = 0;
        String whereClause = "(CCT_Car_is_synced = 0 AND "
                + "CCT_Car_is_delete = 0) OR (CCT_Car_is_synced = 1"
                + " AND CCT_Car_is_delete = 1)";
        Cursor cursor = queryCars(whereClause);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * True when at least one live car row exists. Only the first row is read.
     */
    public boolean hasCars() {
        Cursor cursor = queryCars("CCT_Car_is_delete=0");
        boolean hasCars = cursor.moveToFirst();
        cursor.close();
        return hasCars;
    }

    public boolean hasCarWithId(long id) {
        Cursor cursor = queryCars(
                "CCT_id=" + id + " AND " +
                        "CCT_Car_is_delete=0");
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * Compares the maker with the service descriptions ignoring case, unlike the exact matches in
     * isListedMake and isUnlistedMake. Returns false when the id matches no live car.
     */
    public boolean hasOdometerOffsetMake( long selectedId) {
        Car selectedCar = getCarById(selectedId);
        if (selectedCar != null) {
            String[] supportedMakes = RepairComponentRepository.getInstance().getServiceDescriptions();
            for (String supportedMake : supportedMakes) {
                if (supportedMake.equalsIgnoreCase(selectedCar.getMaker())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes only the first photo column. Unlike updateCar, it leaves the sync flag alone and
     * posts no notification. The other four photo setters below behave the same way on their own
     * columns.
     */
    public void setPhoto1(long carId, String name) {
        ContentResolver resolver = getContentResolver4();
        ContentValues values = new ContentValues();
        String where = "CCT_id=" + carId;

        values.put("CCT_Car_photo_1", name);

        resolver.update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
    }

    public void setPhoto2(long carId, String name) {
        ContentResolver resolver = getContentResolver4();
        ContentValues values = new ContentValues();
        String where = "CCT_id=" + carId;

        values.put("CCT_Car_photo_2", name);

        resolver.update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
    }

    public void setPhoto3(long carId, String name) {
        ContentResolver resolver = getContentResolver4();
        ContentValues values = new ContentValues();
        String where = "CCT_id=" + carId;

        values.put("CCT_Car_photo_3", name);

        resolver.update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
    }

    public void setPhoto4(long carId, String name) {
        ContentResolver resolver = getContentResolver4();
        ContentValues values = new ContentValues();
        String where = "CCT_id=" + carId;

        values.put("CCT_Car_photo_4", name);

        resolver.update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
    }

    public void setPhoto5(long carId, String name) {
        ContentResolver resolver = getContentResolver4();
        ContentValues values = new ContentValues();
        String where = "CCT_id=" + carId;

        values.put("CCT_Car_photo_5", name);

        resolver.update(MyCarTable.getContentUri("com.obvaza"), values, where, null);
    }

    /**
     * Walks the sorted events and stops at the first one for which compareDates(date, event date)
     * is zero or positive. That event becomes after, and the event visited just before it becomes
     * before. If the first event already matches, before is null. If none matches, after is null
     * and before is the last event.
     */
    public OdometerEstimate getAdjacentEvents(long carId, String date) {
        DateHelper dateHelper = DateHelper.getInstance();
        CheckIn before = null;
        CheckIn after = null;
        for (CheckIn record : getCarEvents(carId)) {
            int compare = dateHelper.compareDates(date, record.getDate());
            if (compare >= 0) {
                after = record;
                break;
            }
            before = record;
        }

        return new OdometerEstimate(date, before, after);
    }

    /**
     * Increases y by x percent: addPercent(2, 500) gives 510, and a negative x lowers y.
     */
    public double addPercent(double x, double y) {
        return y + (x / 100) * y;
    }
}
