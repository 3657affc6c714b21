/*
 * Reads and writes OBD samples and per-session summaries through the app's content provider, with
 * a few sample queries going straight to DatabaseManager. Private query helpers build a where
 * clause and sort order and return a cursor. Public methods open that cursor, turn each row into
 * EngineData or SessionRecord, and close it. Sample reading shares readSample and reports percent
 * progress to a CodeFilterCallback, which can stop it early. Writes convert speeds with the
 * UnitPreferences taken when the single instance is built, send samples in batches of 300, and
 * insert or update a session depending on whether its id already exists.
 */
package com.obvaza.obd;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.CodeFilterCallback;
import com.obvaza.callback.ItemCallback;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.provider2.ObdDataTable;
import com.obvaza.provider2.ObdSummaryTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides database access to OBD entities
 */
public class ObdDataStore {
    public static final String TAG = 'i' + "";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ObdDataStore instance;
    /**
     * Fetched once at construction, so every speed conversion in saveSamples and saveSession goes
     * through this one object.
     */
    private UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
    private ObdDataStore() {

    }

    public static ObdDataStore getInstance() {
        if (instance == null) {
            instance = new ObdDataStore();
        }
        return instance;
    }

    /**
     * Reads from the cursor's current position to the end, building one EngineData per row. Before
     * each row it computes progress as rows reached over total rows times 100, truncated, so the
     * 3rd of 8 rows gives 37. If the callback accepts that value, reading stops and that row is
     * not added. An empty cursor skips the loop, so the division by a zero count never runs. The
     * caller owns the cursor and must close it.
     */
    public List<EngineData> readSamples(Cursor cursor, CodeFilterCallback filterCallback) {
        final int totalAmount = cursor.getCount();
        List<EngineData> samples = new ArrayList<EngineData>(totalAmount);
        int current = 0;

        while (cursor.moveToNext()) {
            current++;
            if (filterCallback != null && filterCallback.accept((int) ((current / (double) totalAmount) * 100))) {
                break;
            }
            samples.add(readSample(cursor));
        }
        return samples;
    }

    /**
     * Applies the same progress and stop rule as readSamples, but hands each row straight to the
     * callback with its 1-based position. Nothing is collected, so memory does not grow with the
     * row count.
     */
    private void readSamplesInto(Cursor cursor, ItemCallback callback,
                                 CodeFilterCallback filterCallback) {
        final int totalAmount = cursor.getCount();
        int current = 0;
        while (cursor.moveToNext()) {
            current++;
            if (filterCallback != null
                    && filterCallback.accept((int) ((current / (double) totalAmount) * 100))) {
                break;
            }
            callback.onItem(current,readSample(cursor));
        }
    }

    /**
     * Maps one row to EngineData by column name, looking up each index again for every row. The
     * cursor must carry every listed column; querySamples gets this by passing a null projection.
     */
    private EngineData readSample(Cursor cursor) {
        EngineData data = new EngineData(cursor.getLong(cursor.getColumnIndex("OBD_id")),
                cursor.getLong(cursor.getColumnIndex("OBD_car_id")),
                cursor.getInt(cursor.getColumnIndex("OBD_rpm")),
                cursor.getDouble(cursor.getColumnIndex("OBD_speed")),
                cursor.getDouble(cursor.getColumnIndex("OBD_distance")),
                cursor.getDouble(cursor.getColumnIndex("OBD_acceleration")),
                cursor.getFloat(cursor.getColumnIndex("OBD_throttle_pos")),
                cursor.getFloat(cursor.getColumnIndex("OBD_fuel_level")),
                cursor.getFloat(cursor.getColumnIndex("OBD_STFT1")),
                cursor.getFloat(cursor.getColumnIndex("OBD_STFT2")),
                cursor.getFloat(cursor.getColumnIndex("OBD_LTFT1")),
                cursor.getFloat(cursor.getColumnIndex("OBD_LTFT2")),
                cursor.getDouble(cursor.getColumnIndex("OBD_maf")),
                cursor.getDouble(cursor.getColumnIndex("OBD_afr")),
                cursor.getInt(cursor.getColumnIndex("OBD_bap")),
                cursor.getFloat(cursor.getColumnIndex("OBD_coolant_temp")),
                cursor.getInt(cursor.getColumnIndex("OBD_imp")),
                cursor.getDouble(cursor.getColumnIndex("OBD_iat")),
                cursor.getDouble(cursor.getColumnIndex("OBD_aat")),
                cursor.getFloat(cursor.getColumnIndex("OBD_load")),
                cursor.getInt(cursor.getColumnIndex("OBD_fp")),
                cursor.getInt(cursor.getColumnIndex("OBD_frp")),
                cursor.getInt(cursor.getColumnIndex("OBD_oil_temp")),
                cursor.getLong(cursor.getColumnIndex("OBD_timestamp")));

        return data;
    }

    /**
     * Returns the smallest session id when it is negative, otherwise 0. Adding 0 makes SQLite
     * compare the ids as numbers, and LIMIT 1 rides in the sort string so only the first row comes
     * back. A lowest id of -7 gives -7, while a lowest id of 12, or no rows at all, gives 0.
     */
    long getFirstSessionId() {
        final String[] projection = {"session_id"};
        Cursor cursor = getResolver().query(
                getSessionUri(),
                projection,
                null,
                null,
                "session_id + 0 ASC LIMIT 1");

        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(cursor.getColumnIndex("session_id"));
            if (maxId >= 0) {
                maxId = 0;
            }
        }

        cursor.close();
        return maxId;
    }

    private Uri getObdUri() {
        return ObdDataTable.getContentUri("com.obvaza");
    }

    private Uri getSessionUri() {
        return ObdSummaryTable.getContentUri("com.obvaza");
    }

    private Context getContext() {
        return ObvaZaApplication.getInstance();
    }

    private ContentResolver getResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Collects the OBD_id of every sample row for the car, reading the table through
     * DatabaseManager rather than the content resolver.
     */
    public List<Long> getSampleIds(long carId) {
        String where = "OBD_car_id=" + carId;
        String[] projection = { "OBD_id" };
        List<Long> ids = new ArrayList<Long>();
        Cursor c = DatabaseManager.getInstance(getContext()).query("ObdDataTable", projection,
                where, null, "OBD_id", null, null);

        while(c.moveToNext()) {
            ids.add(c.getLong(c.getColumnIndex("OBD_id")));
        }

        c.close();

        return ids;
    }

    /**
     * Selects sample rows whose OBD_id equals the argument, oldest OBD_timestamp first, with all
     * columns so readSample finds each one.
     */
    private Cursor querySamples(long sessionId) {
        String where = "OBD_id=" + sessionId;

        return getResolver().query(getObdUri(), null, where, null, "OBD_timestamp ASC");
    }

    /**
     * Only rows with deleted=0, across all cars, newest start first.
     */
    private Cursor querySessions() {
        String where = "deleted=0";

        return getResolver().query(getSessionUri(), null, where, null, "timestamp_start DESC");
    }

    /**
     * The descending timestamp_start order lets getLatestSession take the first row as the newest
     * session.
     */
    private Cursor querySessionsForCar(long carId) {
        String where = "car_id=" + carId + " AND deleted=0";

        return getResolver().query(getSessionUri(), null, where, null, "timestamp_start DESC");
    }

    /**
     * Returns the sessions flagged deleted=1 for one car, newest first.
     */
    private Cursor queryDeletedSessions(long carId) {
        String where = "car_id=" + carId + " AND deleted=1";
        return getResolver().query(getSessionUri(), null, where, null, "timestamp_start DESC");
    }

    /**
     * Used by hasSession, getSession and saveSession's choice between insert and update.
     */
    private Cursor querySessionById(long sessionId) {
        String where = "session_id=" + sessionId;

        return getResolver().query(getSessionUri(), null, where, null, "timestamp_start DESC");
    }

    /**
     * Both bounds are converted to the start of their day. With both dates, BETWEEN includes both
     * ends, and the upper bound is extended to the last millisecond of toDate. With one date, the
     * comparison is strict. With neither, only the car and deleted filters apply.
     */
    private Cursor querySessionsInRange(long carId, String fromDate, String toDate) {
        String where = "car_id=" + carId + " AND deleted=0";
        // For a fromDate and toDate naming the same day, the range runs from that day's start to
        // start plus 86,399,999 ms, which covers the whole day.
        if (!StringUtils.isEmpty(fromDate) && !StringUtils.isEmpty(toDate)) {
            where += " AND (timestamp_start BETWEEN "
                    + DateHelper.getInstance().parseStartOfDay(fromDate) + " AND "
                    + (DateHelper.getInstance().parseStartOfDay(toDate)
                    + DateUtils.DAY_IN_MILLIS - 1) + ")";
        } else if (!StringUtils.isEmpty(fromDate)) {
            where += " AND timestamp_start > "
                    + DateHelper.getInstance().parseStartOfDay(fromDate);
        } else if (!StringUtils.isEmpty(toDate)) {
            where += " AND timestamp_start < "
                    + DateHelper.getInstance().parseStartOfDay(toDate);
        }

        return getResolver().query(getSessionUri(), null, where, null, "timestamp_start DESC");
    }

    /**
     * Loads the matching samples into memory in timestamp order and closes the cursor before
     * returning.
     */
    public List<EngineData> loadSamples(long sessionId, final CodeFilterCallback filterCallback) {
        Cursor cursor = querySamples(sessionId);
        List<EngineData> read = readSamples(cursor, filterCallback);
        cursor.close();

        return read;
    }

    /**
     * Streaming counterpart of loadSamples. The finally block closes the cursor and calls onReset
     * whether reading finishes, is stopped by the filter, or throws, including when the query
     * itself fails.
     */
    public void streamSamples(long sessionId, ItemCallback itemCallback,
                         final CodeFilterCallback filterCallback) {
        Cursor cursor = null;
        try {
            cursor = querySamples(sessionId);
            readSamplesInto(cursor, itemCallback, filterCallback);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            itemCallback.onReset();
        }
    }

    /**
     * Because the helper sorts by timestamp_start descending, the first row is the car's most
     * recently started non-deleted session. Returns null when the car has none.
     */
    public SessionRecord getLatestSession(long carId) {
        Cursor cursor = querySessionsForCar(carId);

        SessionRecord sessionRecord = null;
        if (cursor.moveToFirst()) {
            sessionRecord = new SessionRecord(cursor);
        }
        cursor.close();

        return sessionRecord;
    }

    /**
     * Returns every non-deleted session across all cars, newest first, with the list pre-sized to
     * the row count.
     */
    public List<SessionRecord> getAllSessions() {
        Cursor cursor = querySessions();
        List<SessionRecord> records = new ArrayList<SessionRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
            records.add(new SessionRecord(cursor));
        }

        cursor.close();

        return records;
    }

    /**
     * Builds the same kind of list, but from the rows marked deleted for this vehicle.
     */
    public List<SessionRecord> getDeletedSessions(long vehicleId) {
        Cursor cursor = queryDeletedSessions(vehicleId);
        List<SessionRecord> records = new ArrayList<SessionRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
            records.add(new SessionRecord(cursor));
        }

        cursor.close();

        return records;
    }

    public List<SessionRecord> getSessionsForCar(long carId) {
        Cursor cursor = querySessionsForCar(carId);
        List<SessionRecord> records = new ArrayList<SessionRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
            records.add(new SessionRecord(cursor));
        }

        cursor.close();

        return records;
    }

    /**
     * True when at least one session row carries this id.
     */
    public boolean hasSession(long sessionId) {
        Cursor cursor = querySessionById(sessionId);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        return exists;
    }

    /**
     * Returns null when no row matches.
     */
    public SessionRecord getSession(long sessionId) {
        Cursor cursor = querySessionById(sessionId);

        SessionRecord sessionRecord = null;
        if (cursor.moveToFirst()) {
            sessionRecord = new SessionRecord(cursor);
        }
        cursor.close();

        return sessionRecord;
    }

    /**
     * The date handling, including what an empty bound means, is decided in querySessionsInRange.
     */
    public List<SessionRecord> getSessionsInRange(long carId, String fromDate, String toDate) {
        Cursor cursor = querySessionsInRange(carId, fromDate, toDate);
        List<SessionRecord> records = new ArrayList<SessionRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
            records.add(new SessionRecord(cursor));
        }

        cursor.close();

        return records;
    }

    /**
     * Deletes sample rows whose OBD_id equals the argument, the same column querySamples filters
     * on.
     */
    public void deleteSamples(long timestamp) {
        String where = "OBD_id=" + timestamp;
        getResolver().delete(getObdUri(), where, null);
    }

    /**
     * The cutoff is now minus the given number of whole days. DAY_IN_MILLIS is a long, so the
     * product is computed in long; days = 30 gives 2,592,000,000 ms before now. A days value of 0
     * puts the cutoff at the current time.
     */
    public void deleteOldSamples(long carId, int days) {
        long timestamp = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * days;
        String where = "OBD_car_id=" + carId + " AND OBD_timestamp < "
                + timestamp;
        getResolver().delete(getObdUri(), where, null);
    }

    /**
     * Issues a delete against the session table only.
     */
    public void deleteSession(long sessionId) {
        String where = "session_id=" + sessionId;
        getResolver().delete(getSessionUri(), where, null);
    }

    /**
     * Skips samples with zero speed or zero sample count, and writes the rest in bulk inserts of
     * up to 300 rows. For example, 650 kept samples go out as 300, 300 and then 50. The final call
     * runs even when nothing is left, such as when every sample was skipped or the kept count is a
     * multiple of 300, and then passes an empty array. A null or empty list writes nothing.
     */
    public void saveSamples(long carId, List<EngineData> samples) {
        if (samples != null && samples.size() > 0) {
            final int size = samples.size();
            final List<ContentValues> values = new ArrayList<ContentValues>(300);
            int i = 0;
            for (; i < size; i++) {
                EngineData engineData = samples.get(i);
                if (engineData.getSpeed() == 0 || engineData.getSampleCount() == 0) {
                    continue;
                }
                ContentValues insetValues = new ContentValues();

                insetValues.put("OBD_id", engineData.getTimestamp());
                insetValues.put("OBD_car_id", carId);
                insetValues.put("OBD_distance", engineData.getLatitude());
                insetValues.put("OBD_acceleration", engineData.getLongitude());
                insetValues.put("OBD_fuel_level", engineData.getHeading());
                insetValues.put("OBD_rpm", engineData.getSampleCount());
                // Speed is stored after kilometersToMiles, the same conversion saveSession applies
                // to top and average speed.
                insetValues.put("OBD_speed",
                        unitPreferences.kilometersToMiles(engineData.getSpeed()));
                insetValues.put("OBD_maf", engineData.getRpm());
                insetValues.put("OBD_afr", engineData.getMaf());
                insetValues.put("OBD_bap", engineData.getGear());
                insetValues.put("OBD_throttle_pos", engineData.getAccuracy());
                insetValues.put("OBD_coolant_temp", engineData.getOdometer());
                insetValues.put("OBD_imp", engineData.getDtcCount());
                insetValues.put("OBD_iat", engineData.getFuelLevel());
                insetValues.put("OBD_aat", engineData.getCoolantTemp());
                insetValues.put("OBD_load", engineData.getVoltage());
                insetValues.put("OBD_fp", engineData.getStatus());
                insetValues.put("OBD_frp", engineData.getMode());
                insetValues.put("OBD_STFT1", engineData.getAltitude());
                insetValues.put("OBD_STFT2", engineData.getAcceleration());
                insetValues.put("OBD_LTFT1", engineData.getThrottle());
                insetValues.put("OBD_LTFT2", engineData.getBoost());
                insetValues.put("OBD_oil_temp", engineData.getFlags());
                insetValues.put("OBD_timestamp", engineData.getSessionId());

                values.add(insetValues);
                // Flushing and clearing at 300 keeps the pending list at the size it was created
                // with.
                if (values.size() >= 300) {
                    getResolver().bulkInsert(ObdDataTable.getContentUri("com.obvaza"),
                            values.toArray(new ContentValues[values.size()]));
                    values.clear();
                }

            }

            getResolver().bulkInsert(ObdDataTable.getContentUri("com.obvaza"),
                    values.toArray(new ContentValues[values.size()]));
        }
    }

    /**
     * Only trips with at least two snapshots are summarized; null or shorter trips are skipped
     * without writing anything.
     */
    public void saveTripSession(ObdSession tripSnapshot) {
        if (tripSnapshot != null && tripSnapshot.getSnapshots().size() > 1) {
            SessionRecord summary = new SessionRecord(tripSnapshot);
            saveSession(summary);
        }
    }

    /**
     * Writes every summary field, converting top and average speed with kilometersToMiles. The
     * hasSession check inserts a row for a new id and otherwise updates the row keyed on
     * session_id, so saving the same summary again updates it instead of adding a second row.
     */
    public void saveSession(SessionRecord summary) {
        ContentValues values = new ContentValues();
        values.put("session_id", summary.getSessionId());
        values.put("car_id", summary.getCarId());
        values.put("timestamp_start", summary.getStartTimestamp());
        values.put("timestamp_end", summary.getEndTimestamp());
        values.put("idle_duration", summary.getIdleDuration());
        values.put("distance_traveled", summary.getDistanceTraveled());
        values.put("top_speed",
                unitPreferences.kilometersToMiles(summary.getTopSpeed()));
        values.put("avg_speed",
                unitPreferences.kilometersToMiles(summary.getAvgSpeed()));
        values.put("top_rpm", summary.getTopRpm());
        values.put("avg_rpm", summary.getAvgRpm());
        values.put("top_maf", summary.getTopMaf());
        values.put("avg_maf", summary.getAvgMaf());
        values.put("top_iat", summary.getTopIat());
        values.put("avg_iat", summary.getAvgIat());
        values.put("top_afr", summary.getTopAfr());
        values.put("low_afr", summary.getLowAfr());
        values.put("top_aat", summary.getTopAat());
        values.put("low_aat", summary.getLowAat());
        values.put("top_coolant", summary.getTopCoolant());
        values.put("consumed_gallons", summary.getConsumedGallons());
        values.put("warm_up_duration", summary.getWarmUpDuration());
        values.put("avg_engine_load", summary.getAvgEngineLoad());
        values.put("wot_duration", summary.getWotDuration());
        values.put("refuel_timestamp", summary.getRefuelTimestamp());
        values.put("sampled_data_size", summary.getSampledDataSize());

        if (!hasSession(summary.getSessionId())) {
            getResolver().insert(getSessionUri(), values);
        } else {
            String where = "session_id=" + summary.getSessionId();
            getResolver().update(getSessionUri(), values, where, null);
        }
    }

    /**
     * Reads a session's samples straight from the table through DatabaseManager, passing "OBD_rpm"
     * and "OBD_maf DESC" as the fifth and seventh query arguments. The same progress and stop rule
     * as loadSamples then applies.
     */
    public List<EngineData> loadSamplesOrderedByMaf(long sessionId,
                                                    final CodeFilterCallback filterCallback) {
        String where = "OBD_id=" + sessionId;
        Cursor cursor = DatabaseManager.getInstance(ObvaZaApplication.getInstance())
                .query("ObdDataTable", null, where,
                        null, "OBD_rpm", null,
                        "OBD_maf DESC");

        List<EngineData> read = readSamples(cursor, filterCallback);
        cursor.close();

        return read;
    }

    /**
     * Same as the MAF loader, except the last argument is "OBD_afr ASC".
     */
    public List<EngineData> loadSamplesOrderedByAfr(long sessionId,
                                                    final CodeFilterCallback filterCallback) {
        String where = "OBD_id=" + sessionId;
        Cursor cursor = DatabaseManager.getInstance(ObvaZaApplication.getInstance())
                .query("ObdDataTable", null, where,
                        null, "OBD_rpm", null,
                        "OBD_afr ASC");

        List<EngineData> read = readSamples(cursor, filterCallback);
        cursor.close();

        return read;
    }

    /**
     * Same shape again, with "OBD_speed" and "OBD_acceleration DESC" in place of the RPM and MAF
     * arguments.
     */
    public List<EngineData> loadSamplesOrderedByAcceleration(long sessionId,
                                                             final CodeFilterCallback filterCallback) {
        String where = "OBD_id=" + sessionId;
        Cursor cursor = DatabaseManager.getInstance(ObvaZaApplication.getInstance())
                .query("ObdDataTable", null, where,
                        null, "OBD_speed", null,
                        "OBD_acceleration DESC");

        List<EngineData> read = readSamples(cursor, filterCallback);
        cursor.close();

        return read;
    }

}
