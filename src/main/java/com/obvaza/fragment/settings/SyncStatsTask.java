/*
 * Counts records per data source in the background for SyncSettingsFragment. doInBackground reads
 * totals and pending counts from several repositories and managers and sums component subtypes
 * into fields. onPostExecute then passes all fourteen values to updateCounts on the main thread,
 * but only while the fragment is in the foreground.
 */
package com.obvaza.fragment.settings;

import com.obvaza.application.AttachmentRepository;
import com.obvaza.application.FuelManager;
import com.obvaza.application.OdometerRepository;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.NoteRepository;

/**
 * Background task to get count statistics to display on the sync settings UI.
 *
 */
public class SyncStatsTask extends BaseAsyncTask<Void, Void, Void> {

    /**
     * Field names do not match their sources; the assignment lines in doInBackground show what
     * each field holds.
     */
    int vehicleCount, tireCount, serviceCount, receiptCount, reminderCount, backupCount, fuelRecordCount;
    int serviceRecordCount, componentCount, reminderRecordCount, tireRecordCount, receiptRecordCount, backupRecordCount, subTypeCount;
    final SyncSettingsFragment fragment;


    public SyncStatsTask(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(final Void... params) {

        // Runs off the main thread, so every repository call here does its work away from the UI.
        vehicleCount = fragment.getCarManager().getCarCount();
        serviceCount = FuelManager.getInstance().getTotalFuelCount();
        reminderCount = RepairHistoryManager.getInstance().countActive();
        tireCount = fragment.getCarManager().countUnsyncedCars();
        receiptCount = FuelManager.getInstance().getPendingSyncCount();
        backupCount = RepairHistoryManager.getInstance().countPendingSync();
        fuelRecordCount = NoteRepository.getInstance().getNoteCount();
        serviceRecordCount = NoteRepository.getInstance().getUnsyncedChangeCount();
        reminderRecordCount = AttachmentRepository.getInstance().countActive();
        tireRecordCount = AttachmentRepository.getInstance().countPending();
        receiptRecordCount = OdometerRepository.getInstance().countActive();
        backupRecordCount = OdometerRepository.getInstance().countPending();

        // componentCount totals subtypes across all components, and subTypeCount counts those with
        // isSynced true. Example: components with 3 and 2 subtypes, 4 of them synced, give 5 and
        // 4. Both fields start at zero, and a fresh task per status change keeps them from
        // carrying over.
        for (RepairComponent c : RepairComponentRepository.getInstance().getAllComponents()) {
            componentCount += c.getSubTypes().size();
            for (RepairComponentSubType sub : c.getSubTypes()) {
                if (sub.isSynced()) {
                    subTypeCount++;
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
        super.onPostExecute(result);

        // Results are dropped unless isForeground reports true when the background work ends.
        if (fragment.isForeground()) {
            // Values pair up by position into updateCounts slots: cars into vehicle, fuel into
            // fuel, repair history into service, notes into tire, component subtypes (total,
            // synced) into reminder, attachments into receipt, and odometer into component.
            fragment.updateCounts(vehicleCount, tireCount, serviceCount, receiptCount, reminderCount,
                                backupCount, fuelRecordCount, serviceRecordCount, componentCount,
                    subTypeCount, reminderRecordCount, tireRecordCount, receiptRecordCount, backupRecordCount);
        }
    }
}
