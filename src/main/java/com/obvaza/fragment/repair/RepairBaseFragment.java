/*
 * Shared base for the periodic and sporadic repair lists. It stores a visibility flag toggled by
 * onEnable and onDisable, and the filter text from onString; subclasses read both when they start
 * their loads. While resumed, it listens to RepairComponentRepository and keeps a one-minute
 * refresh running on the shared handler, and onPause removes both. saveRepairOrder moves one
 * component within the adapter's list and writes every component's new index to the repair list
 * table in a single batch.
 */
package com.obvaza.fragment.repair;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;

import com.obvaza.adapter.RepairBaseAdapter;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.callback.StringCallback;
import com.obvaza.callback.ToggleCallback;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.object.ElapsedTimer;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class RepairBaseFragment extends BaseFragment implements ToggleCallback, RefreshCallback, StringCallback {
    /**
     * Static, so every instance shares one Handler. onPause removes only this fragment's
     * pending refreshTask from it.
     */
    private static Handler refreshHandler = new Handler();

    private final SharedPreferences prefs = ObvaZaApplication.getInstance().getUserPrefs();
    private final RepairComponentRepository syncManager = RepairComponentRepository.getInstance();

    /**
     * The flag stays false until onEnable is called.
     */
    private boolean visible = false;
    private String filter = null;

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Redraws only while the visibility flag is false, then reschedules itself, so it
            // repeats every minute until onPause removes it.
            if (!isShown()) {
                reloadData();
            }

            scheduleRefresh();
        }
    };

    /**
     * Example: moving from position 0 to 2 in [A,B,C,D] removes A to leave [B,C,D], then inserts
     * it at index 2 to give [B,C,A,D]. Afterwards A gets RepairListOrder 2 and D gets 3. The
     * method also sets the order-changed preference and redraws the adapter.
     */
    protected void saveRepairOrder(RepairBaseAdapter adapter, int fromPosition, int toPosition) {
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();

        List<RepairComponent> components = adapter.getComponents();
        // This modifies the list that getComponents returns, and the loop below numbers components
        // in this new order.
        components.add(toPosition, components.remove(fromPosition));

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Uri uri = RepairListTable.getContentUri("com.obvaza");

        for (int ii = 0; ii < components.size(); ii++) {
            RepairComponent component = components.get(ii);
            ContentValues values = new ContentValues();
            values.put("RepairListOrder", ii);

            // The selected car id is read from preferences with a default of 0, and it scopes each
            // update to that car's rows.
            String carId = String.valueOf(prefs.getInt("Pref_selected_car_id", 0));
            String where = "RepairCarId = " + carId + " AND ";
            where += "RepairListID = " + String.valueOf(component.getRepairListId());

            ContentProviderOperation operation = ContentProviderOperation.newUpdate(uri)
                    .withSelection(where, null)
                    .withValues(values)
                    .withYieldAllowed(true)
                    .build();
            operations.add(operation);
        }

        if (operations.size() > 0) {
            try {
                getActivity().getContentResolver().applyBatch("com.obvaza", operations);
            } catch (Exception e) {
                AppLogger.logError("ServiceListBaseFragment", e.toString());
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PrefRepairListOrderChanged", true);
        editor.apply();

        adapter.notifyDataSetChanged();

        timer.stop();
        timer.log("Reorder performance");
    }

    @Override
    public void onEnable() {
        this.visible = true;
    }

    @Override
    public void onDisable() {
        this.visible = false;
    }

    @Override
    public void onString(String filter) {
        this.filter = filter;
    }

    protected boolean isShown() {
        return visible;
    }

    protected String getFilter() {
        return filter;
    }

    @Override
    public void onResume() {
        super.onResume();

        syncManager.addListener(this);
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        syncManager.removeListener(this);
        refreshHandler.removeCallbacks(refreshTask);
    }

    private void scheduleRefresh() {
        // Removing first means that repeated calls leave only one pending run.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, DateUtils.MINUTE_IN_MILLIS);
    }

    protected abstract void reloadData();

    /**
     * Intentionally empty; subclasses that call super here get no extra behaviour.
     */
    @Override
    public void onCarSelected(Car car) {

    }
}
