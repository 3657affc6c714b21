/*
 * Keeps two kinds of sync bookkeeping. Per-entity pull flags live only in memory, start as true
 * and are restored to true by reset. Per-entity upload and delete times are stored under short
 * keys in the private preferences file spsm, and each getter returns 0 when its key was never
 * written. A RepairSummary supplied through setTimestamps holds the values that the delete setters
 * copy into upload keys. reset clears the file and replaces the summary, and the pull flags go
 * back to true whenever the process restarts.
 */
package com.obvaza.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvaza.model.RepairSummary;
import com.obvaza.util.AppLogger;

public class SyncTimestampManager {
    private static SyncTimestampManager instance;

    /**
     * Starts as an empty RepairSummary and is replaced by setTimestamps or reset. The delete
     * setters read from whichever object is current at the time they are called.
     */
    private RepairSummary timestamps = new RepairSummary();
    private boolean pullGas = true;
    private boolean pullService = true;
    private boolean pullCar = true;
    private boolean pullNote = true;
    private boolean pullRepairComponent = true;
    private boolean pullRepairComponentOrder = true;
    private boolean pullOdometer = true;

    private SyncTimestampManager() { }
    public static SyncTimestampManager getInstance() {
        if (null == instance) {
            instance = new SyncTimestampManager();
        }
        return instance;
    }

    private SharedPreferences preferences = ObvaZaApplication.getInstance().getSharedPreferences("spsm", Context.MODE_PRIVATE);

    /**
     * Clears the stored timestamps and sets every pull flag.
     */
    public void reset() {
        // apply writes in the background, but later reads through the same preferences object
        // already see the cleared values.
        preferences.edit().clear().apply();
        setPullFlags(true, true, true, true, true, true, true);
        timestamps = new RepairSummary();
    }

    public void setTimestamps(RepairSummary summaryTimestamps) {
        timestamps = summaryTimestamps;
    }

    /**
     * Replaces all seven flags at once, in the order of its parameters. None of them is persisted.
     */
    public void setPullFlags(boolean pullGas, boolean pullService, boolean pullCar, boolean pullNote,
                             boolean pullRepairComponent, boolean pullRepairComponentOrder, boolean pullOdometer) {
        this.pullGas  = pullGas;
        this.pullService  = pullService;
        this.pullCar  = pullCar;
        this.pullNote  = pullNote;
        this.pullRepairComponent  = pullRepairComponent;
        this.pullRepairComponentOrder  = pullRepairComponentOrder;
        this.pullOdometer  = pullOdometer;
    }

    /**
     * Each flag getter also writes the flag's value to the debug log.
     */
    public boolean isPullGas() {
        AppLogger.logDebug("SyncTimestampManager", "isPullGas: " + pullGas);
        return pullGas;
    }

    public boolean isPullService() {
        AppLogger.logDebug("SyncTimestampManager", "isPullService: " + pullService);
        return pullService;
    }

    public boolean isPullCar() {
        AppLogger.logDebug("SyncTimestampManager", "isPullCar: " + pullCar);
        return pullCar;
    }

    public boolean isPullNote() {
        AppLogger.logDebug("SyncTimestampManager", "isPullNote: " + pullNote);
        return pullNote;
    }

    public boolean isPullRepairComponent() {
        AppLogger.logDebug("SyncTimestampManager", "isPullRepairComponent: " + pullRepairComponent);
        return pullRepairComponent;
    }

    public boolean isPullRepairComponentOrder() {
        AppLogger.logDebug("SyncTimestampManager", "isPullRepairComponentOrder: " + pullRepairComponentOrder);
        return pullRepairComponentOrder;
    }

    public boolean isPullOdometer() {
        AppLogger.logDebug("SyncTimestampManager", "isPullOdometer: " + pullOdometer);
        return pullOdometer;
    }

    /**
     * Each upload setter writes one key with apply. The matching getter reads that key back,
     * defaulting to 0.
     */
    public void setUploadCarTime(long millis) {
        preferences.edit().putLong("uc", millis).apply();
    }

    public void setUploadGasTime(long millis) {
        preferences.edit().putLong("uf", millis).apply();
    }

    public void setUploadServiceTime(long millis) {
        preferences.edit().putLong("us", millis).apply();
    }

    public void setUploadNoteTime(long millis) {
        preferences.edit().putLong("un", millis).apply();
    }

    public void setUploadRepairComponentTime(long millis) {
        preferences.edit().putLong("urc", millis).apply();
    }

    public void setUploadRepairComponentOrderTime(long millis) {
        preferences.edit().putLong("urco", millis).apply();
    }

    public void setUploadOdometerTime(long millis) {
        preferences.edit().putLong("uo", millis).apply();
    }

    public void setDeleteCarTime(long millis) {
        // Each delete setter that pairs its key with an upload key writes both in one edit, taking
        // the upload value from the current summary. setTimestamps must therefore run first for
        // that value to come from the latest summary.
        preferences.edit().putLong("dc", millis).putLong("uc", timestamps.getStartTime()).apply();
    }

    public void setDeleteGasTime(long millis) {
        preferences.edit().putLong("df", millis).putLong("uf", timestamps.getEndTime()).apply();
    }

    public void setDeleteServiceTime(long millis) {
        preferences.edit().putLong("ds", millis).putLong("us", timestamps.getStartMileage()).apply();
    }

    public void setDeleteNoteTime(long millis) {
        preferences.edit().putLong("dn", millis).putLong("un", timestamps.getPartsCount()).apply();
    }

    public void setDeleteRepairComponentTime(long millis) {
        // This setter writes only its delete key; it touches no upload key.
        preferences.edit().putLong("drc", millis).apply();
    }

    public void setDeleteRepairComponentOrderTime(long millis) {
        preferences.edit().putLong("drco", millis).putLong("urco", timestamps.getTotalCost()).apply();
    }

    public void setDeleteOdometerTime(long millis) {
        preferences.edit().putLong("do", millis).putLong("uo", timestamps.getLaborHours()).apply();
    }

    /**
     * Each getter returns 0 when its key has never been written or after reset.
     */
    public long getUploadCarTime() {
        return preferences.getLong("uc", 0);
    }

    public long getUploadGasTime() {
        return preferences.getLong("uf", 0);
    }

    public long getUploadServiceTime() {
        return preferences.getLong("us", 0);
    }

    public long getUploadNoteTime() {
        return preferences.getLong("un", 0);
    }

    public long getUploadRepairComponentTime() {
        return preferences.getLong("urc", 0);
    }

    public long getUploadRepairComponentOrderTime() {
        return preferences.getLong("urco", 0);
    }

    public long getUploadOdometerTime() {
        return preferences.getLong("uo", 0);
    }

    public long getDeleteCarTime() {
        return preferences.getLong("dc", 0);
    }

    public long getDeleteGasTime() {
        return preferences.getLong("df", 0);
    }

    public long getDeleteServiceTime() {
        return preferences.getLong("ds", 0);
    }

    public long getDeleteNoteTime() {
        return preferences.getLong("dn", 0);
    }

    public long getDeleteRepairComponentTime() {
        return preferences.getLong("drc", 0);
    }

    public long getDeleteRepairComponentOrderTime() {
        return preferences.getLong("drco", 0);
    }

    public long getDeleteOdometerTime() {
        return preferences.getLong("do", 0);
    }

}
