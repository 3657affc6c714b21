/*
 * Builds and migrates the app's local SQLite schema through Android's SQLiteOpenHelper. The
 * framework calls onCreate when no database exists yet, which builds all nineteen tables, and
 * calls onUpgrade when the stored version is below the one given to the constructor. The upgrade
 * never branches on version numbers. It probes the live schema with tableExists, then either
 * creates a table or runs its add…Columns method, which reads the current column names from a
 * throwaway SELECT * cursor and issues ALTER TABLE ADD COLUMN through addColumnIfMissing for each
 * absent name. Nine other tables are dropped and rebuilt by the same create… methods onCreate
 * uses, so their rows do not survive an upgrade.
 */
package com.obvaza.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no fields of its own. Every method works only on the SQLiteDatabase passed in, so the only
 * state is what SQLiteOpenHelper keeps from the constructor arguments.
 */
public class CarDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only forwards to SQLiteOpenHelper, which does not open the file here. The database is
     * opened, and onCreate or onUpgrade run, on the first getWritableDatabase or
     * getReadableDatabase call. Raising version is what makes installed databases go through
     * onUpgrade.
     */
    public CarDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction for a brand-new database. If any CREATE
     * TABLE throws, all earlier tables are rolled back and no version is stored. None of the
     * statements use IF NOT EXISTS, so this only works on an empty database. The call order does
     * not matter because no table declares a foreign key to another.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // One create call per table, nineteen in all. onUpgrade's kept list and rebuilt list
        // together name the same nineteen tables, so a new table needs a call here and an entry in
        // one of those two lists.
        createCarTable(db);
        createGasTable(db);
        createRepairTable(db);
        createMyCarTable(db);
        createRepairListTable(db);
        createOdoTable(db);
        createShopTable(db);
        createReviewTable(db);
        createCommTable(db);
        createCommentTable(db);
        createUserPhotoTable(db);
        createObd2Table(db);
        createParkingTable(db);
        createNoteTable(db);
        createCarImageTable(db);
        createObdDataTable(db);
        createObdSummaryTable(db);
        createReminderTable(db);
        createRepairAttachTable(db);
    }


    /**
     * Works from the schema actually on disk rather than from oldVersion, so a database any number
     * of versions behind goes through the same steps. Like onCreate, it runs in SQLiteOpenHelper's
     * transaction. An exception from any ALTER or CREATE rolls back every step and leaves the
     * stored version unchanged, so the next open retries the whole upgrade.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // SQLiteOpenHelper only calls onUpgrade when the stored version is lower, so this guard
        // matters only for a direct call. An equal or lower target version leaves the schema
        // untouched.
        if(oldVersion >= newVersion) {
            return;
        }

        // Kept tables come first. An existing table keeps its rows and only gains missing columns,
        // while an absent one is created with the full current layout. The existence check has to
        // come first because the create methods lack IF NOT EXISTS and would throw on a table that
        // is already there.
        if(tableExists(db, "MyCarTable"))  addMyCarColumns(db);
        else createMyCarTable(db);

        if(tableExists(db, "GasTable"))  addGasColumns(db);
        else createGasTable(db);

        if(tableExists(db, "RepairTable"))  addRepairColumns(db);
        else createRepairTable(db);

        if(tableExists(db, "RepairListTable"))  addRepairListColumns(db);
        else createRepairListTable(db);

        // OdoTable never gains columns. For an existing table, queryOdoTable only opens and closes
        // a cursor over it, so its layout stays whatever it already is.
        if(tableExists(db, "OdoTable"))    queryOdoTable(db);
        else createOdoTable(db);

        // ParkingTable is created when absent and otherwise left exactly as it is, with no column
        // check.
        if(!tableExists(db, "ParkingTable"))  createParkingTable(db);

        if(tableExists(db, "NoteTable"))  addNoteColumns(db);
        else createNoteTable(db);

        // ObdDataTable and ObdSummaryTable follow the same keep-or-create rule, each with its own
        // column list.
        if(tableExists(db, "ObdDataTable"))  addObdDataColumns(db);
        else createObdDataTable(db);

        if(tableExists(db, "ObdSummaryTable"))  addObdSummaryColumns(db);
        else createObdSummaryTable(db);

        // RepairAttachTable is only created when missing. No column check exists for it, so a
        // column later added to createRepairAttachTable reaches only databases where the table is
        // new.
        if(!tableExists(db, "RepairAttachTable"))  createRepairAttachTable(db);

        // Recreate database tables
        String DATABASE_TABLE = "CarTable";
        // Rebuilt tables start here. Each is dropped with all its rows and made again below, so
        // these nine end with exactly the current layout whatever they held before. IF EXISTS lets
        // the drop succeed when the table was never there.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "ShopTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "ReviewTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "CommTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "CommentTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "UserPhotoTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "CarImageTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "Obd2Table";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        DATABASE_TABLE = "ReminderTable";
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

        // These creates must follow the drops above. Creating first would fail because the tables
        // would still exist. After any upgrade these nine tables start empty.
        createCarTable(db);
        createShopTable(db);
        createReviewTable(db);
        createCommTable(db);
        createCommentTable(db);
        createUserPhotoTable(db);
        createObd2Table(db);
        createCarImageTable(db);
        createReminderTable(db);
    }

    /**
     * Car_id is a key separate from the autoincrement _id. UNIQUE (Car_id) ON CONFLICT REPLACE
     * makes an insert with an existing Car_id delete the old row and insert the new one, which
     * receives a fresh _id. For example, inserting Car_id 12 twice leaves a single row for 12
     * holding the second insert's values.
     */
    private void createCarTable(SQLiteDatabase db) {
        // Every fragment ends with ", " except the last item before ")", so the concatenation
        // yields valid SQL. A new column line needs the same trailing comma and space, or two
        // names run together and execSQL throws.
        String DATABASE_CREATE = "CREATE TABLE CarTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Car_id INTEGER NOT NULL, " +
                "Car_name TEXT, " +
                "Car_maker TEXT, " +
                "Car_model TEXT, " +
                "Car_type TEXT, " +
                "Car_displacement REAL, " +
                "Car_hp TEXT, " +
                "Car_torque TEXT, " +
                "Car_weight INTEGER, " +
                "Car_gas TEXT, " +
                "Car_cityMpg INTEGER, " +
                "Car_highMpg INTEGER, " +
                "Car_desc TEXT, " +
                "UNIQUE (Car_id) ON CONFLICT REPLACE " +
                ")";
        // execSQL runs the one statement and returns nothing. A syntax error in the built string
        // surfaces here as an SQLiteException, which aborts onCreate or onUpgrade.
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Rows are replaced by GAS_ID, not _id, so a second insert with the same GAS_ID overwrites the
     * first. Several columns are NOT NULL with no default, so every insert must supply them or it
     * fails: GAS_ID, Gas_cct_id, Gas_date, Gas_time, both mileage columns, the sync and delete
     * flags, and both timestamps.
     */
    private void createGasTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE GasTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GAS_ID INTEGER NOT NULL, " +
                "Gas_cct_id INTEGER NOT NULL, " +
                "Gas_date TEXT NOT NULL, " +
                "Gas_date_to TEXT, " +
                "Gas_time TEXT NOT NULL, " +
                "Gas_type TEXT, " +
                "Gas_note TEXT, " +
                "Gas_price REAL, " +
                "Gas_unit_price REAL, " +
                "Gas_station TEXT, " +
                "Gas_station_lat REAL, " +
                "Gas_station_lon REAL, " +
                "Gas_mileage INTEGER NOT NULL, " +
                "Gas_mileage_real REAL NOT NULL, " +
                "Gas_fill_status INTEGER DEFAULT 0, " +
                "Gas_prev_skipped INTEGER DEFAULT 0, " +
                "Gas_is_synced INTEGER NOT NULL, " +
                "Gas_delete INTEGER NOT NULL, " +
                "Gas_create_timestamp INTEGER NOT NULL, " +
                "Gas_last_modified INTEGER NOT NULL, " +
                "UNIQUE (GAS_ID) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Same replace-on-key pattern, keyed by CHT_id. CHT_date is declared DATE, which SQLite gives
     * NUMERIC affinity. Text that is a well-formed number is converted to a number, and any other
     * text is stored unchanged.
     */
    private void createRepairTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE RepairTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CHT_id INTEGER NOT NULL, " +
                "CHT_CCT_id INTEGER NOT NULL, " +
                "CHT_date DATE NOT NULL, " +
                "CHT_type TEXT NOT NULL, " +
                "CHT_subtype TEXT NOT NULL, " +
                "CHT_miles INTEGER NOT NULL, " +
                "CHT_miles_real REAL NOT NULL, " +
                "CHT_cost REAL, " +
                "CHT_location TEXT, " +
                "CHT_note TEXT, " +
                "CHT_sys_note TEXT, " +
                "CHT_is_synced INTEGER NOT NULL, " +
                "CHT_delete INTEGER NOT NULL, " +
                "CHT_create_timestamp INTEGER NOT NULL, " +
                "CHT_last_modified INTEGER NOT NULL, " +
                "UNIQUE (CHT_id) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * CCT_id is the replacement key. Most settings columns carry defaults, so an insert that
     * leaves them out still gets values; for example, 6200 lands in CCT_Car_max_rpm and 56 in
     * CCT_Car_OBD_CMD_interval. The mileage pair, the delete and sync flags, and both timestamps
     * have no default and must be supplied. CCT_Car_warranty_mileage is declared DOUBLE, which
     * SQLite treats as REAL affinity.
     */
    private void createMyCarTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE MyCarTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CCT_id INTEGER NOT NULL, " +
                "CCT_ownership INTEGER DEFAULT 1, " +
                "CCT_mileage INTEGER NOT NULL, " +
                "CCT_mileage_real REAL NOT NULL, " +
                "CCT_year INTEGER, " +
                "CCT_trans TEXT, " +
                "CCT_Car_name TEXT, " +
                "CCT_Car_maker TEXT, " +
                "CCT_Car_model TEXT, " +
                "CCT_Car_vin TEXT, " +
                "CCT_Car_type TEXT, " +
                "CCT_Car_displacement REAL, " +
                "CCT_Car_hp TEXT, " +
                "CCT_Car_torque TEXT, " +
                "CCT_Car_weight INTEGER, " +
                "CCT_Car_max_rpm INTEGER DEFAULT 6200, " +
                "CCT_Car_max_coolant_temp REAL DEFAULT 130, " +
                "CCT_Car_min_coolant_temp REAL DEFAULT 40, " +
                "CCT_Car_max_maf REAL DEFAULT 50, " +
                "CCT_Car_max_iat REAL DEFAULT 100, " +
                "CCT_Car_gas_type TEXT, " +
                "CCT_Car_cityMpg REAL, " +
                "CCT_Car_highMpg REAL, " +
                "CCT_Car_gas_tank REAL, " +
                "CCT_Car_gas_remaining REAL, " +
                "CCT_Car_desc TEXT, " +
                "CCT_Car_note TEXT, " +
                "CCT_adod REAL DEFAULT 0," +
                "CCT_Car_warranty_start_date TEXT, " +
                "CCT_Car_warranty_mileage DOUBLE DEFAULT 0, " +
                "CCT_Car_warranty_months INTEGER DEFAULT 0, " +
                "CCT_license_plate TEXT, " +
                "CCT_distance_unit INTEGER DEFAULT 0, " +
                "CCT_volume_unit INTEGER DEFAULT 0, " +
                "CCT_fuel_economy_unit INTEGER DEFAULT 0, " +
                "CCT_temperature_unit INTEGER DEFAULT 0, " +
                "CCT_Car_is_delete INTEGER NOT NULL, " +
                "CCT_Car_is_synced INTEGER NOT NULL, " +
                "CCT_Car_photo_1 TEXT, " +
                "CCT_Car_photo_2 TEXT, " +
                "CCT_Car_photo_3 TEXT, " +
                "CCT_Car_photo_4 TEXT, " +
                "CCT_Car_photo_5 TEXT, " +
                // ****************** OBD Info ***********************
                "CCT_Car_bluetooth TEXT, " +
                "CCT_Car_ip_address TEXT, " +
                "CCT_Car_OBD_enabled INTEGER DEFAULT 0, " +
                "CCT_Car_OBD_connection_type INTEGER DEFAULT 0, " +
                "CCT_Car_OBD_CMD_interval INTEGER DEFAULT 56, " +
                "CCT_Car_OBD_pre_execution_delay INTEGER DEFAULT 0, " +
                "CCT_Car_OBD_Protocol TEXT, " +
                "CCT_Car_OBD_Compound_pid INTEGER DEFAULT 1, " +
                "CCT_Car_OBD_Manager_data INTEGER DEFAULT 4, " +
                "CCT_Car_OBD_Terminate_on_zero INTEGER DEFAULT 1, " +
                // ****************** OBD Alert Threshold ****************
                "CCT_Car_alert_speed REAL DEFAULT 300, " +
                "CCT_Car_shifting_warning_1 INTEGER DEFAULT 5270, " +
                "CCT_Car_shifting_warning_2 INTEGER DEFAULT 5580, " +
                "CCT_Car_shifting_warning_3 INTEGER DEFAULT 5890, " +
                "CCT_Car_gps INTEGER DEFAULT 1, " +
                "CCT_Car_create_timestamp INTEGER NOT NULL, " +
                "CCT_Car_last_modified INTEGER NOT NULL, " +
                "UNIQUE (CCT_id) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Has no UNIQUE constraint, so a second insert with an existing RepairListID adds another row
     * instead of replacing one. Only RepairListID, RepairTitle, RepairServiceType, RepairDrawable
     * and RepairDesc lack defaults and are NOT NULL. RepairInterval, RepairIntervalReal and
     * RepairPeriod may be NULL.
     */
    private void createRepairListTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE RepairListTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "RepairListID INTEGER NOT NULL, " +
                "RepairServerId INTEGER DEFAULT 0, " +
                "RepairCarId INTEGER DEFAULT 0," +
                "RepairListOrder INTEGER DEFAULT 0, " +
                "RepairListVersion INTEGER DEFAULT 0, " +
                "RepairIsEnabled INTEGER DEFAULT 1, " +
                "RepairIsPeriodic INTEGER DEFAULT 0, " +
                "RepairIsCustom INTEGER DEFAULT 0, " +
                "RepairIsDelete INTEGER DEFAULT 0, " +
                "RepairIsDirty INTEGER DEFAULT 0, " +
                "RepairTitle TEXT NOT NULL, " +
                "RepairServiceType TEXT NOT NULL, " +
                "RepairInterval INTEGER, " +
                "RepairIntervalReal REAL, " +
                "RepairPeriod INTEGER, " +
                "RepairIntEnabled INTEGER DEFAULT 1, " +
                "RepairPeriodEnabled INTEGER DEFAULT 1, " +
                "RepairNotificationEnabled INTEGER DEFAULT 0, " +
                "RepairNotificationInterval INTEGER DEFAULT 3, " +
                "RepairNotificationThreshold INTEGER DEFAULT 5, " +
                "RepairInspectionEnabled INTEGER DEFAULT 1, " +
                "RepairSeverityEnabled INTEGER DEFAULT 0, " +
                "RepairSeverityAdvancePercentage INTEGER DEFAULT 0, " +
                "RepairSeverityRetardPercentage INTEGER DEFAULT 0, " +
                "RepairResetInspection INTEGER DEFAULT 0, " +
                "RepairUpdateRequired INTEGER DEFAULT 1, " +
                "RepairDrawable INTEGER NOT NULL, " +
                "RepairDesc TEXT NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Keyed for replacement by OdoId. All eight columns after _id are NOT NULL without defaults,
     * so an insert missing any of them fails.
     */
    private void createOdoTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE OdoTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "OdoId INTEGER NOT NULL, " +
                "OdoCctId INTEGER NOT NULL, " +
                "OdoUpdatedBy INTEGER NOT NULL, " +
                "OdoValue INTEGER NOT NULL, " +
                "OdoSynced INTEGER NOT NULL, " +
                "OdoDeleted INTEGER NOT NULL, " +
                "OdoDate TEXT NOT NULL, " +
                "OdoTime TEXT NOT NULL, " +
                "UNIQUE (OdoId) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Unlike most tables here, attach_id has no UNIQUE constraint, so duplicate attach_id values
     * are stored as separate rows. car_id, repair_id and content_type default to 0. is_synced,
     * is_delete and both timestamps must be supplied.
     */
    private void createRepairAttachTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE RepairAttachTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "attach_id INTEGER NOT NULL, " +
                "car_id INTEGER DEFAULT 0, " +
                "repair_id INTEGER DEFAULT 0, " +
                "content TEXT DEFAULT '', " +
                "content_type INTEGER DEFAULT 0," +
                "is_synced INTEGER NOT NULL, " +
                "is_delete INTEGER NOT NULL, " +
                "create_timestamp INTEGER NOT NULL, " +
                "last_modified INTEGER NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Dropped and rebuilt on every upgrade, so its rows last only until the next upgrade. With no
     * UNIQUE constraint, inserting the same SHOP_id twice stores two rows.
     */
    private void createShopTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ShopTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "SHOP_id INTEGER NOT NULL, " +
                "ShopType TEXT NOT NULL, " +
                "Shop_name TEXT NOT NULL, " +
                "SHOP_lat REAL, " +
                "SHOP_lng REAL, " +
                "SHOP_rate REAL, " +
                "Shop_telephone TEXT, " +
                "SHOP_vicinity TEXT, " +
                "SHOP_formattedAddress TEXT, " +
                "SHOP_is_open INTEGER, " +
                "SHOP_distance REAL, " +
                "ShopPhotoStr TEXT, " +
                "ShopPhotoWidth INTEGER, " +
                "ShopPhotoHeight INTEGER, " +
                "ShopPhotoReference TEXT, " +
                "ShopPhotoMapStr TEXT, " +
                "ShopPhotoStreetStr TEXT, " +
                "SHOP_time_stamp INTEGER, " +
                "SHOP_reference TEXT" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * REVIEW_SHOP_id links to a shop only by value and has no foreign key. Deleting ShopTable rows
     * therefore leaves matching reviews in place. Both tables are still emptied together on
     * upgrade.
     */
    private void createReviewTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ReviewTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "REVIEW_SHOP_id INTEGER NOT NULL, " +
                "REVIEW_author TEXT, " +
                "REVIEW_TEXT TEXT, " +
                "REVIEW_RATE REAL, " +
                "REVIEW_TIME INTEGER, " +
                "REVIEW_time_stamp INTEGER NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * CommID carries no UNIQUE constraint, so repeated inserts of the same CommID accumulate.
     * CommRetrievalTimeStamp is the only NOT NULL column besides CommID.
     */
    private void createCommTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE CommTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CommID INTEGER NOT NULL, " +
                "CommUserName TEXT, " +
                "CommTitle TEXT, " +
                "CommDesc TEXT, " +
                "CommPhotoStr TEXT, " +
                "CommViewCount INTEGER, " +
                "CommLikeCount INTEGER, " +
                "CommDislikeCount INTEGER, " +
                "CommDate TEXT, " +
                "CommTime TEXT, " +
                "CommRetrievalTimeStamp INTEGER NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * CommentCommID refers to CommTable's CommID only by value, with no foreign key. Removing a
     * CommTable row does not remove its comments.
     */
    private void createCommentTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE CommentTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CommentID INTEGER NOT NULL, " +
                "CommentCommID INTEGER NOT NULL, " +
                "CommentUserName TEXT, " +
                "CommentStars REAL, " +
                "CommentDesc TEXT, " +
                "CommentDate TEXT, " +
                "CommentTime TEXT, " +
                "CommentRetrievalTimeStamp INTEGER NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Rebuilt on every upgrade. UPTID and UPTTimeStamp are the only required columns.
     */
    private void createUserPhotoTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE UserPhotoTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "UPTID INTEGER NOT NULL, " +
                "UPTUserName TEXT, " +
                "UPTPhotoStr TEXT, " +
                "UPTTimeStamp INTEGER NOT NULL" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Obd2Code has no UNIQUE constraint, so the same code may appear in several rows. Obd2Code and
     * Obd2Title must be supplied.
     */
    private void createObd2Table(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE Obd2Table (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Obd2Code TEXT NOT NULL, " +
                "Obd2Title TEXT NOT NULL, " +
                "Obd2Desc TEXT" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * No column beyond _id is NOT NULL, so an insert with any subset of columns succeeds. The
     * table is kept across upgrades without a column check.
     */
    private void createParkingTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ParkingTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ParkingCarName TEXT, " +
                "ParkingCarNote TEXT, " +
                "ParkingLat REAL, " +
                "ParkingLng REAL, " +
                "ParkingTime TEXT, " +
                "ParkingDate TEXT" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Keyed for replacement by NoteId. The CCT_id column shares its name with MyCarTable's key but
     * declares no foreign key, so nothing in the schema ties a note to an existing car.
     */
    private void createNoteTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE NoteTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "NoteId INTEGER NOT NULL, " +
                "NoteType INTEGER NOT NULL, " +
                "CCT_id INTEGER NOT NULL, " +
                "NoteVehicleName TEXT, " +
                "NoteMileage REAL, " +
                "NoteCreatedTimestamp INTEGER, " +
                "NoteDate TEXT, " +
                "NoteTime TEXT, " +
                "NoteCost REAL, " +
                "NoteTitle TEXT, " +
                "NoteBody1 TEXT, " +
                "NoteBody2 TEXT, " +
                "NoteBody3 TEXT, " +
                "NoteBody4 TEXT, " +
                "NoteBody5 TEXT, " +
                "NoteBody6 TEXT, " +
                "NoteBody7 TEXT, " +
                "NoteBody8 TEXT, " +
                "NoteBody9 TEXT, " +
                "NoteReminderEnabled INTEGER NOT NULL, " +
                "NoteSynced INTEGER NOT NULL, " +
                "NoteDelete INTEGER NOT NULL, " +
                "NoteLastModified INTEGER NOT NULL, " +
                "UNIQUE (NoteId) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Keyed by the text column ImageKey. Storing an image under an existing key replaces the old
     * row, so each key has at most one row.
     */
    private void createCarImageTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE CarImageTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ImageKey TEXT NOT NULL, " +
                "ImageString TEXT, " +
                "RetrievedTimestamp INTEGER NOT NULL, " +
                "UNIQUE (ImageKey) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Every column is NOT NULL with a DEFAULT, so an insert naming only some columns still
     * succeeds. For instance, a row given only OBD_rpm gets 0 in OBD_speed and -273.15 in OBD_iat
     * and OBD_aat. OBD_id has no UNIQUE constraint.
     */
    private void createObdDataTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ObdDataTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "OBD_id INTEGER NOT NULL DEFAULT 0, " +
                "OBD_car_id INTEGER NOT NULL DEFAULT 0, " +
                "OBD_rpm INTEGER NOT NULL DEFAULT 0, " +
                "OBD_speed REAL NOT NULL DEFAULT 0, " +
                "OBD_distance REAL NOT NULL DEFAULT 0, " +
                "OBD_acceleration REAL NOT NULL DEFAULT 0, " +
                "OBD_throttle_pos REAL NOT NULL DEFAULT 0, " +
                "OBD_fuel_level REAL NOT NULL DEFAULT 0, " +
                "OBD_maf REAL NOT NULL DEFAULT 0, " +
                "OBD_afr REAL NOT NULL DEFAULT 0, " +
                "OBD_bap INTEGER NOT NULL DEFAULT 0, " +
                "OBD_imp INTEGER NOT NULL DEFAULT 0, " +
                "OBD_iat REAL NOT NULL DEFAULT -273.15, " +
                "OBD_aat REAL NOT NULL DEFAULT -273.15, " +
                "OBD_load REAL NOT NULL DEFAULT 0, " +
                "OBD_fp INTEGER NOT NULL DEFAULT 0, " +
                "OBD_frp INTEGER NOT NULL DEFAULT 0, " +
                "OBD_STFT1 REAL NOT NULL DEFAULT 0, " +
                "OBD_STFT2 REAL NOT NULL DEFAULT 0, " +
                "OBD_LTFT1 REAL NOT NULL DEFAULT 0, " +
                "OBD_LTFT2 REAL NOT NULL DEFAULT 0, " +
                "OBD_oil_temp INTEGER NOT NULL DEFAULT 0, " +
                "OBD_coolant_temp REAL NOT NULL DEFAULT 0, " +
                "OBD_timestamp INTEGER NOT NULL DEFAULT 0" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * consumed_gallons, wot_duration, avg_engine_load, refuel_timestamp and deleted are the five
     * columns here without NOT NULL. They are the same five that addObdSummaryColumns adds to
     * older tables.
     */
    private void createObdSummaryTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ObdSummaryTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "session_id INTEGER NOT NULL DEFAULT 0, " +
                "car_id INTEGER NOT NULL DEFAULT 0, " +
                "timestamp_start INTEGER NOT NULL DEFAULT 0, " +
                "timestamp_end INTEGER NOT NULL DEFAULT 0, " +
                "idle_duration INTEGER NOT NULL DEFAULT 0, " +
                "distance_traveled REAL NOT NULL DEFAULT 0, " +
                "top_speed REAL NOT NULL DEFAULT 0, " +
                "avg_speed REAL NOT NULL DEFAULT 0, " +
                "top_rpm INTEGER NOT NULL DEFAULT 0, " +
                "avg_rpm INTEGER NOT NULL DEFAULT 0, " +
                "top_maf REAL NOT NULL DEFAULT 0, " +
                "avg_maf REAL NOT NULL DEFAULT 0, " +
                "top_iat REAL NOT NULL DEFAULT 0, " +
                "avg_iat REAL NOT NULL DEFAULT 0, " +
                "top_afr REAL NOT NULL DEFAULT 0, " +
                "low_afr REAL NOT NULL DEFAULT 0, " +
                "top_coolant REAL NOT NULL DEFAULT 0, " +
                "consumed_gallons REAL DEFAULT 0, " +
                "warm_up_duration REAL NOT NULL DEFAULT 0, " +
                "wot_duration INTEGER DEFAULT 0, " +
                "avg_engine_load REAL DEFAULT 0, " +
                "top_aat REAL NOT NULL DEFAULT -273.15, " +
                "low_aat REAL NOT NULL DEFAULT -273.15, " +
                "refuel_timestamp INTEGER DEFAULT 0," +
                "deleted INTEGER DEFAULT 0," +
                "sampled_data_size INTEGER NOT NULL DEFAULT 0" +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    /**
     * Keyed for replacement by id, which is separate from _id. Because the table is rebuilt on
     * every upgrade, stored reminders are cleared by any upgrade.
     */
    private void createReminderTable(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE ReminderTable (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id INTEGER NOT NULL, " +
                "type INTEGER NOT NULL, " +
                "carId INTEGER NOT NULL, " +
                "title TEXT, " +
                "date TEXT, " +
                "time TEXT, " +
                "auxId INTEGER, " +
                "actionType INTEGER, " +
                "enabled INTEGER DEFAULT 0, " +
                "isRepeating INTEGER, " +
                "message TEXT, " +
                "repeatInterval INTEGER DEFAULT 0, " +
                "repeatMode INTEGER DEFAULT 0, " +
                "triggerTimestamp INTEGER DEFAULT 0, " +
                "createdTimestamp INTEGER DEFAULT 0, " +
                "lastModified INTEGER DEFAULT 0, " +
                "UNIQUE (id) ON CONFLICT REPLACE " +
                ")";
        db.execSQL(DATABASE_CREATE);
    }

    // *****************************************************
    // ****************** New Column Addition **************
    // *****************************************************
    private void addMyCarColumns(SQLiteDatabase db) {
        // The query only exposes the table's current column names; its rows are never read. CCT_id
        // is not checked, so an existing MyCarTable must already have it. Each type text below
        // must match createMyCarTable so upgraded and new databases end with the same columns and
        // defaults, except that a NOT NULL column added here also needs a DEFAULT, which SQLite
        // requires for ADD COLUMN.
        String tableName = "MyCarTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "CCT_ownership",                            "INTEGER DEFAULT 1");
        // Columns added here go to the end of the table in this order. On an upgraded database,
        // column positions can therefore differ from a freshly created one, and only lookups by
        // name give the same answer on both.
        addColumnIfMissing(cursor, db, tableName, "CCT_mileage",                              "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_mileage_real",                         "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_year",                                 "INTEGER");
        addColumnIfMissing(cursor, db, tableName, "CCT_trans",                                "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_name",                             "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_maker",                            "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_model",                            "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_vin",                              "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_type",                             "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_displacement",                     "REAL");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_hp",                               "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_torque",                           "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_weight",                           "INTEGER");
        // Worked example: an existing table lacking CCT_Car_max_rpm gains it with 6200 in every
        // current row, the same value a fresh insert gets by default.
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_max_rpm",                          "INTEGER DEFAULT 6200");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_max_coolant_temp",                 "REAL DEFAULT 130");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_min_coolant_temp",                 "REAL DEFAULT 40");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_max_maf",                          "REAL DEFAULT 50");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_max_iat",                          "REAL DEFAULT 100");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_gas_type",                         "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_cityMpg",                          "REAL");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_highMpg",                          "REAL");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_gas_tank",                         "REAL");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_gas_remaining",                    "REAL");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_desc",                             "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_note",                             "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_adod",                                 "REAL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_warranty_start_date",              "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_warranty_mileage",                 "DOUBLE DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_warranty_months",                  "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_license_plate",                        "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_distance_unit",                        "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_volume_unit",                          "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_fuel_economy_unit",                    "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_temperature_unit",                     "INTEGER DEFAULT 0");
        // createMyCarTable declares these flags NOT NULL with no default, while here they get
        // DEFAULT 0. An insert that omits them is rejected on a fresh table but gets 0 on an
        // upgraded one.
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_is_delete",                        "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_is_synced",                        "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_photo_1",                          "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_photo_2",                          "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_photo_3",                          "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_photo_4",                          "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_photo_5",                          "TEXT");
        // ****************** OBD Info ***********************
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_bluetooth",                        "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_ip_address",                       "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_enabled",                      "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_connection_type",              "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_CMD_interval",                 "INTEGER DEFAULT 56");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_pre_execution_delay",          "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_Protocol",                     "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_Compound_pid",                 "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_Manager_data",                 "INTEGER DEFAULT 4");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_OBD_Terminate_on_zero",            "INTEGER DEFAULT 1");
        // ****************** OBD Alert Thresholds ****************
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_alert_speed",                      "REAL DEFAULT 300");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_shifting_warning_1",               "INTEGER DEFAULT 5270");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_shifting_warning_2",               "INTEGER DEFAULT 5580");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_shifting_warning_3",               "INTEGER DEFAULT 5890");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_gps",                              "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_create_timestamp",                 "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "CCT_Car_last_modified",                    "INTEGER NOT NULL DEFAULT 0");
        // Closed only after the last check, because every addColumnIfMissing call above reads this
        // cursor's column list.
        cursor.close();
    }

    /**
     * Checks every GasTable column except _id and GAS_ID, so an existing table must already have
     * those two.
     */
    private void addGasColumns(SQLiteDatabase db) {
        String tableName = "GasTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "Gas_cct_id",             "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_date",               "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_date_to",            "TEXT");
        addColumnIfMissing(cursor, db, tableName, "Gas_time",               "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_type",               "TEXT");
        addColumnIfMissing(cursor, db, tableName, "Gas_note",               "TEXT");
        addColumnIfMissing(cursor, db, tableName, "Gas_price",              "REAL");
        addColumnIfMissing(cursor, db, tableName, "Gas_unit_price",         "REAL");
        addColumnIfMissing(cursor, db, tableName, "Gas_station",            "TEXT");
        addColumnIfMissing(cursor, db, tableName, "Gas_station_lat",        "REAL");
        addColumnIfMissing(cursor, db, tableName, "Gas_station_lon",        "REAL");
        addColumnIfMissing(cursor, db, tableName, "Gas_mileage",            "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_mileage_real",       "REAL NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_fill_status",        "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "Gas_prev_skipped",       "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "Gas_is_synced",          "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_delete",             "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_create_timestamp",   "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "Gas_last_modified",      "INTEGER NOT NULL");
        cursor.close();
    }

    /**
     * Checks every RepairTable column except _id and CHT_id. When several are missing they are
     * appended in this order, which puts CHT_location after CHT_sys_note, unlike
     * createRepairTable.
     */
    private void addRepairColumns(SQLiteDatabase db) {
        String tableName = "RepairTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "CHT_CCT_id",             "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_date",               "DATE NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_type",               "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_subtype",            "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_miles",              "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_miles_real",         "REAL NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_cost",               "REAL");
        addColumnIfMissing(cursor, db, tableName, "CHT_note",               "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CHT_sys_note",           "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CHT_location",           "TEXT");
        addColumnIfMissing(cursor, db, tableName, "CHT_is_synced",          "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_delete",             "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_create_timestamp",   "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "CHT_last_modified",      "INTEGER NOT NULL");
        cursor.close();
    }

    /**
     * Checks every RepairListTable column except _id and RepairListID. Existing rows get each
     * column's default, for example 3 in RepairNotificationInterval.
     */
    private void addRepairListColumns(SQLiteDatabase db) {
        String tableName = "RepairListTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "RepairServerId",                     "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairCarId",                        "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairListOrder",                    "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairListVersion",                  "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairIsEnabled",                    "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "RepairIsPeriodic",                   "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairIsCustom",                     "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairIsDelete",                     "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairIsDirty",                      "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairTitle",                        "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "RepairServiceType",                  "TEXT NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "RepairInterval",                     "INTEGER");
        addColumnIfMissing(cursor, db, tableName, "RepairIntervalReal",                 "REAL");
        addColumnIfMissing(cursor, db, tableName, "RepairPeriod",                       "INTEGER");
        addColumnIfMissing(cursor, db, tableName, "RepairIntEnabled",                   "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "RepairPeriodEnabled",                "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "RepairInspectionEnabled",            "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "RepairNotificationEnabled",          "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairNotificationInterval",         "INTEGER DEFAULT 3");
        addColumnIfMissing(cursor, db, tableName, "RepairNotificationThreshold",        "INTEGER DEFAULT 5");
        addColumnIfMissing(cursor, db, tableName, "RepairSeverityEnabled",              "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairSeverityAdvancePercentage",    "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairSeverityRetardPercentage",     "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairResetInspection",              "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "RepairUpdateRequired",               "INTEGER DEFAULT 1");
        addColumnIfMissing(cursor, db, tableName, "RepairDrawable",                     "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "RepairDesc",                         "TEXT NOT NULL");
        cursor.close();
    }

    /**
     * Runs SELECT * over OdoTable and closes the cursor without reading a row or a column. It
     * changes nothing. A missing table would throw here, which onUpgrade avoids by calling this
     * only after tableExists returns true.
     */
    private void queryOdoTable(SQLiteDatabase db) {
        String tableName = "OdoTable";
        db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        ).close();
    }

    /**
     * Checks every NoteTable column except _id, NoteId and CCT_id, which an existing table must
     * already have.
     */
    private void addNoteColumns(SQLiteDatabase db) {
        String tableName = "NoteTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "NoteType",                   "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "NoteVehicleName",            "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteMileage",                "REAL");
        addColumnIfMissing(cursor, db, tableName, "NoteCreatedTimestamp",       "INTEGER");
        addColumnIfMissing(cursor, db, tableName, "NoteDate",                   "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteTime",                   "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteCost",                   "REAL");
        addColumnIfMissing(cursor, db, tableName, "NoteTitle",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody1",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody2",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody3",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody4",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody5",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody6",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody7",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody8",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteBody9",                  "TEXT");
        addColumnIfMissing(cursor, db, tableName, "NoteReminderEnabled",        "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "NoteSynced",                 "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "NoteDelete",                 "INTEGER NOT NULL");
        addColumnIfMissing(cursor, db, tableName, "NoteLastModified",           "INTEGER NOT NULL");
        cursor.close();
    }

    /**
     * Covers every column of createObdDataTable except _id. Because each one has a DEFAULT,
     * existing rows receive 0, or -273.15 for OBD_iat and OBD_aat.
     */
    private void addObdDataColumns(SQLiteDatabase db) {
        String tableName = "ObdDataTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "OBD_id",                 "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_car_id",             "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_rpm",                "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_speed",              "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_distance",           "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_acceleration",       "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_throttle_pos",       "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_fuel_level",         "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_maf",                "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_afr",                "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_bap",                "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_imp",                "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_iat",                "REAL NOT NULL DEFAULT -273.15");
        addColumnIfMissing(cursor, db, tableName, "OBD_aat",                "REAL NOT NULL DEFAULT -273.15");
        addColumnIfMissing(cursor, db, tableName, "OBD_load",               "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_fp",                 "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_frp",                "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_STFT1",              "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_STFT2",              "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_LTFT1",              "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_LTFT2",              "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_oil_temp",           "INTEGER NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_coolant_temp",       "REAL NOT NULL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "OBD_timestamp",          "INTEGER NOT NULL DEFAULT 0");
        cursor.close();
    }

    /**
     * Checks only five columns. Any other createObdSummaryTable column that an existing table
     * lacks is not added here.
     */
    private void addObdSummaryColumns(SQLiteDatabase db) {
        String tableName = "ObdSummaryTable";
        // 1) Run query
        Cursor cursor = db.query(
                tableName,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // 2) Add missing columns
        addColumnIfMissing(cursor, db, tableName, "avg_engine_load",        "REAL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "wot_duration",           "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "consumed_gallons",       "REAL DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "refuel_timestamp",       "INTEGER DEFAULT 0");
        addColumnIfMissing(cursor, db, tableName, "deleted",                "INTEGER DEFAULT 0");
        cursor.close();
    }

    // *****************************************************
    // ****************** Database Helper ******************
    // *****************************************************
    public Boolean tableExists(SQLiteDatabase db, String tableName)
    {
        // Returns true only when SELECT * on the name succeeds and the result has at least two
        // columns. Every table built here has _id plus more, so ParkingTable's seven columns give
        // 7 > 1 and true. The name is concatenated into the SQL, so it must be a bare table name.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + tableName , null);
            // The column count comes from the prepared statement, so no rows are needed. An empty
            // table still reports its columns and counts as existing.
            return cursor.getColumnCount() > 1; // a missing table makes the query throw
        } catch (Exception e) {
            // Any exception, not only a missing table, ends here as false. onUpgrade then tries to
            // create the table or skips it, depending on the call site.
            return false;
        }
        finally {
            // Runs after either return, so the cursor is closed on the success path. On the
            // exception path it is still null because rawQuery threw before assigning it.
            if (cursor!=null) cursor.close();
        }
    }


    /**
     * getColumnIndex returns -1 for a name absent from the cursor's result columns. The answer
     * comes from the column list fixed when the cursor was made, not from the live table.
     */
    private boolean hasColumn(final Cursor cursor, String column) {
        return cursor.getColumnIndex(column) != -1;
    }

    /**
     * datatype is appended verbatim after the name, so it may hold a type plus constraints such as
     * NOT NULL DEFAULT 0. SQLite adds the column at the end and gives every existing row its
     * default, or NULL when none is declared.
     */
    private void addColumn(final SQLiteDatabase db, final String tableName, final String columnName, final String datatype) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + datatype);
    }

    /**
     * The cursor is not refreshed after an ALTER. If the same column name appeared twice in one
     * list, the second call would see it as missing and issue another ADD COLUMN, which SQLite
     * rejects as a duplicate column.
     */
    private void addColumnIfMissing(final Cursor cursor, final SQLiteDatabase db, final String tableName, final String columnName, final String datatype) {
        // Only a missing name triggers an ALTER. A column that already exists keeps its old type
        // and default even when datatype says otherwise.
        if (!hasColumn(cursor, columnName)) {
            addColumn(db, tableName, columnName, datatype);
        }
    }

}
