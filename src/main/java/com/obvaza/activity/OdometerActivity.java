/*
 * Shows the selected car's odometer in a list header above a list of check-in entries, and lets
 * the user correct or delete those entries. onResume subscribes to the SyncManager and calls
 * onRefresh. onRefresh redraws the header from the app state's car and starts an OdometerLoadTask.
 * Sync completion or failure, a car change and an index callback all lead back to onRefresh. Edits
 * and deletes are routed by the entry's integer type: updateEntryValue picks a content-provider
 * table and writes the new value with its synced column set to 0.
 */
package com.obvaza.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.ServiceRecordAdapter;
import com.obvaza.callback.IntCallback;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.dialog.DeleteGasDialogFragment;
import com.obvaza.dialog.DeleteRepairDialogFragment;
import com.obvaza.dialog.InputDialogBuilder;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.input.InputType;
import com.obvaza.model.Car;
import com.obvaza.model.CheckIn;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.provider2.GasTable;
import com.obvaza.provider2.NoteTableVariantV;
import com.obvaza.provider2.OdoTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OdometerActivity extends BaseActivity implements IntCallback, SyncStatusListener {

    private TextView odometerText;
    private TextView carNameText;
    ServiceRecordAdapter adapter;
    private SyncManager syncManager = SyncManager.getInstance();
    /**
     * The pattern keeps at most one fraction digit and drops a zero one, so 12345.67 prints as
     * "12345.7" and 12000.0 as "12000". The edit dialogs use it, while the header rounds to whole
     * units.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.#");
    List<CheckIn> entries = new ArrayList<>(0);
    private View mileageHeader;
    View footerView;


    public static void start(Context context) {
        Intent starter = new Intent(context, OdometerActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task,
        // rather than stacking another copy on top.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odometer);
        this.footerView=findViewById(R.id.carInfoCard);
        ListView listView = findViewById(R.id.scheduleList);
        findViewById(R.id.btnSave).setOnClickListener(new OdometerCheckInClickListener(this));
        findViewById(R.id.backBtn).setOnClickListener(new OdometerFinishClickListener(this));
        adapter = new ServiceRecordAdapter(this);

        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.list_header_odometer, listView, false);
        ((ImageView) headerView.findViewById(R.id.actionImage)).setImageResource(R.drawable.starting_row);
        mileageHeader = headerView.findViewById(R.id.selectStatsView);
        odometerText = ((TextView) headerView.findViewById(R.id.odometerText));
        carNameText = headerView.findViewById(R.id.dateText);
        ViewUtils.applyStyle(headerView);
        // The header is added before setAdapter, an order older Android versions require. It takes
        // list position 0, so positions reported to the item listeners are one ahead of adapter
        // positions.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OdometerItemClickListener(this,listView));
        listView.setOnItemLongClickListener(new OdometerItemLongClickListener(this, listView));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while resumed and removed in onPause, so sync events
        // never refresh a paused screen.
        syncManager.addListener(this);
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        syncManager.removeListener(this);
    }





    @Override
    public void onCarSelected(Car car) {
        // A null car means none is selected, so the screen closes. Any other car redraws the
        // header and the list.
        if(car == null) {
            this.finish();
        } else {
            onRefresh();
        }
    }


    /**
     * The header is filled only when a car is set, but the load task starts either way. The
     * reading is rounded to a whole unit, so a converted 12345.6 shows as "12346". The stats view
     * is visible only for synced cars.
     */
    final void onRefresh() {
        Car car = getAppState().getCar();
        if (car != null) {
            String odoValue = String.valueOf(Math.round(
                    unitPreferences.toPreferredDistanceKm(car.getMileage())));
            odometerText.setText(getString(R.string.odo_format, odoValue, unitPreferences.getCurrentDistanceLabel()));
            carNameText.setText(car.getDisplayName());
            mileageHeader.setVisibility(car.isSynced()? View.VISIBLE: View.GONE);
        }
        new OdometerLoadTask(this).execute();
    }


    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only COMPLETED and FAILED trigger a reload; other statuses are ignored.
        switch (status) {
            case COMPLETED:
            case FAILED:
                this.onRefresh();
                break;
        }
    }



    /**
     * Types 0 and 1 each get their own delete dialog keyed by the aux id. Types 2 to 4 share a
     * confirmation dialog with OdometerDeleteCallback, 5 uses OdometerDeleteLogCallback, and
     * unknown types show a fallback error. These codes must stay aligned with the switch in
     * updateEntryValue.
     */
    void deleteEntry(CheckIn item) {
        switch (item.getType()) {
            case 0:
                DeleteGasDialogFragment.newInstance(
                        0,
                        item.getAuxId()
                ).showDialog(this);
                break;

            case 1:
                DeleteRepairDialogFragment.newInstance(
                        1,
                        item.getAuxId()
                ).showDialog(this);
                break;

            case 2:
            case 3:
            case 4:
                ConfirmationDialogFragment.newInstance(getString(R.string.delete_confirm),
                        new OdometerDeleteCallback(this, item))
                        .showDialog(this);
                break;

            case 5:
                ConfirmationDialogFragment.newInstance(getString(R.string.delete_confirm),
                        new OdometerDeleteLogCallback(this, item))
                        .showDialog(this);
                break;

            default:
                ToastUtils.showFallbackError();
                break;
        }
    }

    /**
     * Opens a positive-decimal input quoting the current car's reading with one fraction digit,
     * such as 12345.7, after the caption and before the unit label. The formatted string and the
     * car go to OdometerEditCarCallback. Nothing happens when no car is selected.
     */
    final void onFinished() {
        Car car = getAppState().getCar();
        if (car != null) {
            String odo = distanceFormat.format(unitPreferences.toPreferredDistanceKm(car.getMileage()));
            String header = getString(R.string.update_current_odo);
            String caption = getString(R.string.label_odometer);
            String unitLabel = unitPreferences.getCurrentDistanceLabel();
            new InputDialogBuilder()
                    .withType(InputType.DECIMAL_POSITIVE)
                    .withName(getString(R.string.edit_car))
                    .withValue(header + "\n" + caption + ": " + odo +  " " + unitLabel)
                    .withRequestCode(0)
                    .create(new OdometerEditCarCallback(this, odo, car))
                    .showDialog(this);
        }
    }


    /**
     * Uses the same message layout as onFinished, but quotes the entry's own recorded odometer and
     * hands the entry to OdometerEditEntryCallback.
     */
    void showEditDialog(CheckIn entry) {
        String header = getString(R.string.update_prior_odo);
        String caption = getString(R.string.label_odometer);
        String odo = distanceFormat.format(unitPreferences.toPreferredDistanceKm(entry.getOdometer()));
        String unitLabel = unitPreferences.getCurrentDistanceLabel();
        InputDialogFragment.newInstance(0,
                        getString(R.string.edit_car),
                        header + "\n" + caption + ": " + odo +  " " + unitLabel,
                        InputType.DECIMAL_POSITIVE,
                        new OdometerEditEntryCallback(this, entry))
                .showDialog(this);
    }


    /**
     * Type 0 goes to the gas table, 1 to the repair table, 2 to 4 to the odometer table and 5 to
     * the note table. The notice toast follows every routed write, whatever number of rows it
     * changed; unknown types write nothing.
     */
    void updateEntryValue(CheckIn entry, double odo) {
        switch (entry.getType()) {
            case 0:
                updateGasMileage(entry, odo);
                ToastUtils.showNotice();
                break;

            case 1:
                updateCheckInMileage(entry, odo);
                ToastUtils.showNotice();
                break;

            case 2:
            case 3:
            case 4:
                updateOdometerValue(entry, odo);
                ToastUtils.showNotice();
                break;

            case 5:
                updateNoteMileage(entry, odo);
                ToastUtils.showNotice();
                break;

            default:
                ToastUtils.showFallbackError();
                break;
        }
    }


    @Override
    public void onResult(int requestCode, Bundle bundle) {
    }

    /**
     * Stores a rounded and an exact copy: 12345.6 puts 12346 in Gas_mileage (Math.round gives a
     * long) and 12345.6 in Gas_mileage_real. The row is matched by GAS_ID equal to the aux id.
     */
    private void updateGasMileage(CheckIn entry, double value) {
        Uri table = GasTable.getContentUri("com.obvaza");
        String selection = "GAS_ID=" + entry.getAuxId();
        ContentValues fields = new ContentValues(2);
        fields.put("Gas_mileage", Math.round(value));
        fields.put("Gas_mileage_real", value);
        fields.put("Gas_is_synced", 0);
        getContentResolver().update(table, fields, selection, null);
    }


    /**
     * Follows the same pattern as the gas table: CHT_miles gets the rounded value and
     * CHT_miles_real the exact one, matched on CHT_id.
     */
    private void updateCheckInMileage(CheckIn entry, double odo) {
        Uri table = RepairTable.getContentUri("com.obvaza");
        String selection = "CHT_id=" + entry.getAuxId();
        ContentValues fields = new ContentValues(2);
        fields.put("CHT_miles", Math.round(odo));
        fields.put("CHT_miles_real", odo);
        fields.put("CHT_is_synced", 0);
        getContentResolver().update(table, fields, selection, null);
    }


    /**
     * Odometer rows keep only the exact double, with no rounded column.
     */
    private void updateOdometerValue(CheckIn entry, double odo) {
        Uri uri = OdoTable.getContentUri("com.obvaza");
        String selection = "OdoId=" + entry.getAuxId();
        ContentValues values = new ContentValues(1);
        values.put("OdoValue", odo);
        values.put("OdoSynced", 0);
        getContentResolver().update(uri, values, selection, null);
    }


    /**
     * The first update matches the note by id and by NoteMileage equal to the entry's current
     * odometer, written as Java prints the double (e.g. 12345.6). The returned row count shows
     * whether that column holds the value.
     */
    private void updateNoteMileage(CheckIn entry, double odo) {
        Uri uri = NoteTableVariantV.getContentUri("com.obvaza");
        String selection = "NoteId=" + entry.getAuxId()
                + " AND NoteMileage=" + entry.getOdometer();
        ContentValues values = new ContentValues();
        values.put("NoteMileage", odo);
        values.put("NoteSynced", 0);
        int count = getContentResolver().update(uri, values, selection, null);
        // No row matched on NoteMileage, so the mileage is kept in NoteBody5
        if (count <= 0) {
            // Clearing drops NoteMileage, so the fallback update writes only NoteBody5 and the
            // synced column.
            values.clear();
            values.put("NoteBody5", odo);
            values.put("NoteSynced", 0);
            selection = "NoteId=" + entry.getAuxId()
                    + " AND NoteBody5=" + entry.getOdometer();
            getContentResolver().update(uri, values, selection, null);
        }
    }

    @Override
    public void onIndex(int index) {
        // Refreshes only while resumed; a paused screen gets a full refresh from onResume anyway.
        if (isResumed()) {
            this.onRefresh();
        }
    }
}
