/*
 * Reads and writes car repair history rows through the app's content provider, and for some
 * queries directly through DatabaseManager, turning cursors into RepairHistory or CheckIn objects
 * with the cursor mappers. Most queries skip rows whose CHT_delete is set and sort by CHT_date
 * then CHT_miles_real, both descending. A second group of methods works on lists already in
 * memory: it uses isSorted to find which way a list runs, so it can walk it from the end that
 * isSorted treats as first. New rows get negative temporary ids, and inserts and updates can start
 * the background sync actions.
 */
package com.obvaza.application;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.obvaza.R;
import com.obvaza.cursor.MileageCursorMapper;
import com.obvaza.cursor.RepairHistoryMapper;
import com.obvaza.model.CheckIn;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.ReverseIterable;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.provider2.RepairTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.SqlClauseBuilder;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairHistoryManager  {

    public static final String TAG = "aw";

    private RepairHistoryMapper repairHistoryMapper = RepairHistoryMapper.getInstance();

    private Context getContext() {
        return ObvaZaApplication.getInstance();
    }

    /**
     * Maps rows to CheckIn objects with MileageCursorMapper rather than to RepairHistory. The
     * whole list is read before the finally block closes the cursor.
     */
    public List<CheckIn> getHistoriesByCarId(long carId) {
        Cursor cursor = null;
        try {
            String filter = "CHT_CCT_id='" + carId + "' AND CHT_delete='0'";
            String order = "CHT_date DESC, CHT_miles_real DESC";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), null, filter,
                    null, order);
            return MileageCursorMapper.getInstance().readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Lazily creates the shared instance on first call; the constructor stays public, so other
     * instances can still be made directly.
     */
    public static RepairHistoryManager getInstance() {
        if (instance == null) {
            AppLogger.logDebug(TAG, "Initializing");
            instance = new RepairHistoryManager();
        }
        return instance;
    }

    /**
     * Judges a list's direction from its first pair of neighbours that differ. That is either the
     * first pair with different dates, or, when the dates are equal, the first pair with different
     * mileage. If the earlier element compares greater, the method returns true; if it compares
     * smaller, it returns false. For example, dates [D, D, older] with mileages [900, 900, 500]
     * skip the first pair as equal and return true on the second. Null lists, lists of one element
     * and lists with all elements equal count as sorted.
     */
    public boolean isSorted(List<RepairHistory> list) {
        if (null == list || list.size() <= 1)
            return true;
        for (int i = 1; i < list.size(); ++i) {
            RepairHistory previous =  list.get(i-1);
            RepairHistory current = list.get(i);
            // A positive result means the earlier element's date compares greater than the later
            // one's. Any non-zero result ends the scan straight away.
            int r = getHistoryComparator().compareDates(previous.getDate(), current.getDate());
            if (r > 0) {
                return true;
            } else if (r == 0) {
                if (previous.getMileage() > current.getMileage())
                    return true;
                else if (previous.getMileage() < current.getMileage())
                    return false;
            } else {
                return false;
            }
        }
        return true;
    }

    private DateHelper getHistoryComparator() {
        return ServiceLocator.getDateHelper();
    }

    /**
     * Find the most recent valid history within the list, or null if there is none.
     */
    public RepairHistory findPrimaryHistory(List<RepairHistory> list) {
        if (null == list)
            return null;
        // Walks the list from the front when isSorted returns true and from the back otherwise. It
        // returns the first entry whose type is a known service key or whose subtype is valid.
        if (isSorted(list)) {
            for (RepairHistory history : list) {
                if (RepairComponentRepository.getInstance().containsServiceKey(history.getType()) ||
                        history.isSubtypeValid()) {
                    return history;
                }
            }
        } else {
            for (RepairHistory history : ReverseIterable.of(list)) {
                if (RepairComponentRepository.getInstance().containsServiceKey(history.getType()) ||
                        history.isSubtypeValid()) {
                    return history;
                }
            }
        }
        return null;
    }

    /**
     * Returns the list's first element when isSorted returns true, and its last element otherwise.
     * An empty list yields null.
     */
    public RepairHistory getFirstHistory(List<RepairHistory> list) {
        if (null == list)
            return null;
        if (isSorted(list)) {
            for(RepairHistory history : list)
                return history;
        } else {
            for(RepairHistory history : ReverseIterable.of(list))
                return history;
        }
        return null;
    }

    /**
     * Uses the same walking direction as getFirstHistory, and returns the first entry whose
     * subtype is not valid. It returns null when every entry has a valid subtype.
     */
    public RepairHistory findFirstActive(List<RepairHistory> list) {
        if (null == list)
            return null;
        if (isSorted(list)) {
            for (RepairHistory history : list) {
                if (!history.isSubtypeValid())
                    return history;
            }
        } else {
            for (RepairHistory history : ReverseIterable.of(list)) {
                if (!history.isSubtypeValid())
                    return history;
            }
        }
        return null;
    }

    /**
     * Compares types without regard to case. It always returns a new list, which is empty when the
     * type or the list is null.
     */
    public List<RepairHistory> filterByType(String type, List<RepairHistory> list) {
        List<RepairHistory> filteredList = new ArrayList<>();
        if (null != type && null != list) {
            for (RepairHistory h : list) {
                if (type.equalsIgnoreCase(h.getType())) {
                    filteredList.add(h);
                }
            }
        }
        return filteredList;
    }

    public RepairHistory findMatchingHistory(RepairComponent component, List<RepairHistory> list) {
        if (null == component || null == list)
            return null;
        // Sorts a copy by RepairHistory's natural ordering, so the caller's list keeps its order.
        List<RepairHistory> sortedHistories = new ArrayList<>(list);
        java.util.Collections.sort(sortedHistories);
        for (int i = 0; i < sortedHistories.size(); i++) {
            RepairHistory history = sortedHistories.get(i);
            boolean isSameTitle = history.getType().equals(component.getTitle());
            // Every branch needs the history type to equal the component title, with case
            // mattering. Only a default-flagged component with more than one subtype adds a
            // further rule: the history's subtype must not be valid.
            if (   (component.isFlagDefault() && !component.isSingleSubType() && isSameTitle && !history.isSubtypeValid())
                    || (component.isFlagDefault() && component.isSingleSubType() && isSameTitle)
                    || (!component.isFlagDefault() && isSameTitle)) {
                return history;
            }
        }
        return null;
    }


    private static RepairHistoryManager instance;

    public RepairHistoryManager() { }

    private ContentResolver getContentResolver3() {
        return ObvaZaApplication.getInstance().getContentResolver();
    }

    /**
     * Sums CHT_cost over the car's rows that are not deleted, reading only the cost projection. It
     * returns 0 when there are no rows.
     */
    public double getTotalCost(long carId) {
        Cursor cursor = null;
        double totalCost = 0;
        try {
            String filter = "CHT_CCT_id='" + carId + "' AND CHT_delete='0'";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                    RepairTable.costProjection, filter, null, null);
            while (cursor.moveToNext()) {
                totalCost += cursor.getDouble(cursor.getColumnIndex("CHT_cost"));
                AppLogger.logDebug(TAG, cursor.getPosition() + " getTotalCost");
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return totalCost;
    }

    public List<RepairHistory> getAllActive() {
        Cursor cursor = null;
        try {
            String whereClause = "CHT_delete='0'";
            String order = "CHT_date DESC, CHT_miles_real DESC";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), null, whereClause,
                    null, order);
            return repairHistoryMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Limits results to the car, narrows them with the search text when one is given, and then
     * adds the not-deleted condition.
     */
    public List<RepairHistory> getByCarIdAndFilter(long carId, String filter) {
        Cursor cursor = null;
        try {
            String filterClause = SqlClauseBuilder.andEquals("CHT_CCT_id", carId);
            if (!StringUtils.isEmpty(filter)) {
                // The search text is matched against location, type, subtype, cost and note. The
                // group is wrapped in parentheses so that the car condition still applies to every
                // alternative.
                String searchClause = SqlClauseBuilder.likeOr("CHT_location", filter)
                        + SqlClauseBuilder.likeOr("CHT_type", filter)
                        + SqlClauseBuilder.likeOr("CHT_subtype", filter)
                        + SqlClauseBuilder.likeOr("CHT_cost", filter)
                        + SqlClauseBuilder.like("CHT_note", filter);
                filterClause = SqlClauseBuilder.concatAnd(filterClause, SqlClauseBuilder.parenthesize(searchClause));
            }
            filterClause += SqlClauseBuilder.equalsValue("CHT_delete", 0L);

            String order = "CHT_date DESC, CHT_miles_real DESC";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), null, filterClause,
                    null, order);
            return repairHistoryMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public List<RepairHistory> getAllByCarId(long carId) {
        List<RepairHistory> list = new ArrayList(1);
        Cursor cursor = null;
        try {
            String whereClause = "CHT_CCT_id=" + carId + " AND CHT_delete='0'";
            String order = "CHT_date DESC, CHT_miles_real DESC";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), null, whereClause,
                    null, order);
            return repairHistoryMapper.readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * A null type leaves the list empty, and getByCarIdAndTypes then applies no type condition, so
     * every type matches.
     */
    public List<RepairHistory> getByCarIdAndType(long carId, String type) {
        List<String> typeFilter = new ArrayList(1);
        if (null != type)
            typeFilter.add(type);
        return getByCarIdAndTypes(carId, typeFilter);
    }

    /**
     * Returns the car's active histories whose type matches any of the given types, ignoring case.
     * A null or empty list matches every type.
     */
    public List<RepairHistory> getByCarIdAndTypes(long carId, List<String> types) {
        Cursor cursor = null;
        // Runs against the table through DatabaseManager instead of the content resolver.
        String filter = "CHT_CCT_id=" + carId + " AND CHT_delete=0";

        if (null != types && types.size() > 0) {
            filter += " AND (";
            for (int i = 0; i < types.size(); ++i) {
                // Each type is trimmed, quoted with sqlEscapeString and compared with COLLATE
                // NOCASE. For example, ["Oil", " Brakes "] gives AND (CHT_type = 'Oil' COLLATE
                // NOCASE OR CHT_type = 'Brakes' COLLATE NOCASE).
                filter += "CHT_type = "
                        + DatabaseUtils.sqlEscapeString(types.get(i).trim()) + " COLLATE NOCASE";
                if (i < types.size() - 1)
                    filter += " OR ";
            }
            filter += ")";
        }

        String order = "CHT_date DESC, " +
                "CHT_miles_real DESC";

        List<RepairHistory> list = new ArrayList<>();
        try {
            cursor = DatabaseManager.getInstance(getContext()).query(
                    "RepairTable", null, filter, null, null, null, order);
            list = RepairHistoryMapper.getInstance().readAll(cursor);
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the car's active histories of the given type (any type if null) whose subtype
     * matches any of the given subtypes, ignoring case. A null or empty list matches every subtype.
     */
    public List<RepairHistory> getByCarIdTypeAndSubtypes(long carId, String type, List<String> subtypes) {
        Cursor cursor = null;
        String filter = "CHT_CCT_id=" + carId + " AND CHT_delete=0";
        // The type is escaped but not trimmed, unlike each entry in subtypes.
        if (null != type)
            filter += " AND CHT_type=" + DatabaseUtils.sqlEscapeString(type) + " COLLATE NOCASE";

        if (null != subtypes && subtypes.size() > 0) {
            filter += " AND (";
            for (int i = 0; i < subtypes.size(); ++i) {
                filter += "CHT_subtype = "
                        + DatabaseUtils.sqlEscapeString(subtypes.get(i).trim()) + " COLLATE NOCASE";
                if (i < subtypes.size() - 1)
                    filter += " OR ";
            }
            filter += ")";
        }

        String order = "CHT_date DESC, " +
                "CHT_miles_real DESC";

        List<RepairHistory> list = new ArrayList<>();
        try {
            cursor = DatabaseManager.getInstance(getContext()).query(
                    "RepairTable", null, filter, null, null, null, order);
            list = RepairHistoryMapper.getInstance().readAll(cursor);
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns rows not yet synced that are also not deleted, in the provider's default order.
     */
    public List<RepairHistory> getUnsynced() {
        Cursor cursor = null;
        try {
            String filter = "CHT_is_synced=0 AND CHT_delete = 0";
            cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), null, filter,
                    null, null);
            return RepairHistoryMapper.getInstance().readAll(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public int countPendingSync() {
        int pendingBackend = 0;
        String[] projection = {"CHT_id"};
        // Counts two kinds of pending work: live rows never synced, and rows that were synced
        // before but are now marked deleted, since their deletion still has to be sent.
        String filter = "(CHT_is_synced = 0 AND CHT_delete = 0) OR (CHT_is_synced = 1 AND CHT_delete = 1)";

        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), projection,
                filter, null, null);
        pendingBackend = cursor.getCount();
        cursor.close();
        return pendingBackend;
    }

    public int countByCarId(long carId) {
        String filter = "CHT_delete=0 AND CHT_CCT_id=" + carId;
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), RepairTable.idProjection,
                filter, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countActive() {
        String filter = "CHT_delete=0";
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"), RepairTable.idProjection,
                filter, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Matches the type exactly, with case mattering, and picks the row with the highest
     * CHT_miles_real rather than the latest date. It returns null when no row matches.
     */
    public RepairHistory findLatestByType(long carId, String historyType) {
        String filter = "CHT_delete = 0"
                + " AND CHT_CCT_id = " + carId
                + " AND CHT_type = " + DatabaseUtils.sqlEscapeString(historyType);
        // The LIMIT travels inside the sort-order argument, which sorts by mileage and keeps only
        // the first row.
        String order = "DESC LIMIT 1";
        RepairHistory history = null;
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                null, filter, null, "CHT_miles_real " + order);
        if (cursor.moveToFirst()) {
            history = repairHistoryMapper.readOne(cursor);
        }
       cursor.close();
        return history;
    }

    public RepairHistory getById(long serverId) {
        String filter = "CHT_delete = 0"
                +  " AND CHT_id=" + serverId;
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                null, filter, null, null);
        int index = 0;
        // Reads the row at position 0 of the cursor, which is the single match for that id among
        // rows that are not deleted.
        RepairHistory history = RepairHistoryMapper.getInstance().readAt(cursor, index);
        cursor.close();
        return history;
    }

    /**
     * Compares CHT_date as an exact, escaped string, so the date must be in the same text format
     * that is stored.
     */
    public boolean existsOnDate(String date) {
        String filter = "CHT_delete = 0"
                +  " AND CHT_date=" + DatabaseUtils.sqlEscapeString(date);
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                null, filter, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Returns the ids of deleted rows that have a positive id. Rows with a negative temporary id
     * are left out.
     */
    public List<Long> getDeletedIds() {
        List<Long> idList = new ArrayList<>();
        String filter = "CHT_id > 0"
                + " AND CHT_delete = 1";
        Cursor cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                RepairTable.idProjection, filter, null, null);
        while (cursor.moveToNext()) {
            long serverId = cursor.getLong(cursor.getColumnIndex("CHT_id"));
            idList.add(serverId);
        }
        cursor.close();
        return idList;
    }

    /**
     * Ignores the deleted flag. It returns true only if a row exists and its id read back as an
     * int is positive, so a row with a negative temporary id gives false.
     */
    public Boolean existsById(long id) {
        String[] projection = { "CHT_id" };
        String filter = "CHT_id=" + String.valueOf(id);
        Cursor cursor = null;
        boolean exists = false;
        cursor = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                projection, filter, null, null);
        if (cursor.moveToFirst()) {
            int i = cursor.getInt(cursor.getColumnIndex("CHT_id"));
            if (i > 0)
                exists = true;
        }
        cursor.close();
        return exists;
    }

    public String getOdometerOffsetText(String history_type) {
        String text = null;
        // Produces text only for types that contain "OdoOffset". It formats the offset, with a
        // percent sign appended, into a string resource, and returns null for any other type.
        if (!StringUtils.isEmpty(history_type) && history_type.contains("OdoOffset")) {
            double offset = RepairComponentRepository.getInstance().getOdoOffset(history_type);
            text = String.format(getContext().getString(R.string.in_service_odosetpc),
                    offset + "%");
        }
        return text;
    }

    public List<RepairHistory> getTireReplacements(long carId) {
        // Looks up the tire-replacement type by its name string in the resource table of the
        // current locale, because types are matched by name.
        String showString = getContext().getString(ServiceType.TIRE_REPLACEMENT.getNameRes());
        List<RepairHistory> tireHistoryList = getByCarIdAndType(carId, showString);
        return tireHistoryList;
    }

    // Temporary ids for records not yet on the server are negative, counting down from -2.
    private long getNextTempId() {
        Cursor c = getContentResolver3().query(RepairTable.getContentUri("com.obvaza"),
                RepairTable.idProjection,
                null, null, "CHT_id + 0 ASC " + "LIMIT 1");
        if (c == null) {
            throw new IllegalStateException(TAG + ":: cannot access database");
        }

        long nextId = -1;
        // Clamping to -1 keeps the result below every id already stored. An empty table gives -1 -
        // 1 = -2, a smallest id of 5 also gives -2, and a smallest id of -7 gives -8.
        if (c.moveToFirst())
            nextId = Math.min(c.getLong(c.getColumnIndex("CHT_id")), -1);
        c.close();
        return nextId - 1;
    }

    public void insert2(RepairHistory history, boolean immediateSync) {
        ContentValues values;

        // Set ID (temporary or existing)
        long id = history.getHistoryId();
        // An id of 0 marks a new record. The temporary id is written back to the history object so
        // the caller holds the stored id.
        if (id == 0) {
            id = getNextTempId();
            history.setHistoryId(id);
        }

        // Insert
        values = history.toContentValues();
        values.put("CHT_id", id);
        getContentResolver3().insert(RepairTable.getContentUri("com.obvaza"), values);

        // Sync
        if (immediateSync) {
            // ASUM always starts when an immediate sync is requested. ASER starts in addition only
            // when auto export is enabled.
            ServiceLauncher.getInstance(getContext()).startAction("ASUM");
            if (ServiceLocator.getAppPreferences().isAutoExport()) {
                ServiceLauncher.getInstance(getContext()).startAction("ASER");
            }
        }
    }

    /**
     * Returns the number of rows changed, and 0 for null.
     */
    public int update2(RepairHistory history) {
        int updateCount = 0;
        if (null == history)
            return updateCount;

        ContentValues values;
        values = history.toContentValues();
        // Clearing CHT_is_synced and stamping the modification time puts the row back into
        // getUnsynced and countPendingSync.
        values.put("CHT_is_synced", 0);
        values.put("CHT_last_modified", System.currentTimeMillis());

        String filter = "CHT_id = " + history.getHistoryId();
        updateCount = getContentResolver3().update(RepairTable.getContentUri("com.obvaza"), values, filter, null);

        // Sync
        if (updateCount > 0) {
            ServiceLauncher.getInstance(getContext()).startAction("ASUM");
            if (ServiceLocator.getAppPreferences().isAutoExport()) {
                ServiceLauncher.getInstance(getContext()).startAction("ASER");
            }
        }

        return updateCount;
    }

    /**
     * Matches each subtype anywhere inside CHT_subtype using LIKE with surrounding percent signs,
     * ignoring case, and joins the matches with OR. Results are sorted by mileage alone,
     * descending.
     */
    public List<RepairHistory> getBySubtypes(long carId, String... subtypes) {
        String whereClause = "CHT_CCT_id=" + carId;
        whereClause += " AND CHT_delete=0";

        whereClause += " AND (";
        for (int i = 0; i < subtypes.length; ++i) {
            whereClause += "CHT_subtype LIKE "
                    + DatabaseUtils.sqlEscapeString("%" + subtypes[i] + "%") + " COLLATE NOCASE";
            if (i < subtypes.length - 1)
                whereClause += " OR ";
        }
        whereClause += ")";

        String order = "CHT_miles_real DESC";
        Cursor cursor = DatabaseManager.getInstance(ObvaZaApplication.getInstance()).query(
                "RepairTable", null, whereClause, null, null, null, order);
        List<RepairHistory> list = RepairHistoryMapper.getInstance().readAll(cursor);
        cursor.close();
        return list;
    }

    public  List<RepairHistory> getByTypesExcludingSubtypes(long carId,
                                                                   String... types) {
        String whereClause = "CHT_CCT_id=" + carId;
        whereClause += " AND CHT_delete=0";

        // Adds one IS NOT condition for every service name in the repository, which excludes rows
        // whose subtype equals a known service name, ignoring case.
        for (String subtype : RepairComponentRepository.getInstance().getServiceNames()) {
            whereClause += " AND CHT_subtype"
                    + " IS NOT " + DatabaseUtils.sqlEscapeString(subtype) + " COLLATE NOCASE";
        }

        whereClause += " AND (";
        for (int i = 0; i < types.length; ++i) {
            // Each type matches anywhere inside CHT_type, ignoring case, and the matches are
            // joined with OR. Results are sorted by date, descending.
            whereClause += "CHT_type LIKE "
                    + DatabaseUtils.sqlEscapeString("%" + types[i] + "%") + " COLLATE NOCASE";
            if (i < types.length - 1)
                whereClause += " OR ";
        }
        whereClause += ")";

        String order = "CHT_date DESC";
        Cursor cursor = DatabaseManager.getInstance(getContext()).query(
                "RepairTable", null, whereClause, null, null, null, order);
        List<RepairHistory> list = RepairHistoryMapper.getInstance().readAll(cursor);
        cursor.close();
        return list;
    }



}
