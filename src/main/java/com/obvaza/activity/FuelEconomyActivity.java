/*
 * Shows fuel economy figures for the current car in a list. The list reloads on every resume, on
 * car selection and on every sync status change. The activity listens to the sync manager only
 * between onResume and onPause.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.FuelListAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;

public class FuelEconomyActivity extends BaseActivity implements SyncStatusListener {

    public static final String TAG = "FuelEconomyActivity";
    ListView listView;
    FuelListAdapter adapter;
    View emptyView;
    SyncManager syncManager = ServiceLocator.getSyncManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fuel_economy);

        emptyView = findViewById(R.id.empty);

        findViewById(R.id.title_icon).setOnClickListener(new FuelEconomyFinishListener(this));
        findViewById(R.id.changeCarLayout).setOnClickListener(new MpgGraphClickListener(this));

        adapter = new FuelListAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoOpItemClickListener(this));
    }

    /**
     * With no current car only the empty view shows. Otherwise a new FuelEconomyLoadTask is
     * started for that car.
     */
    private void onRefresh() {
        Car car = ServiceLocator.getCurrentCarManager().getCar();
        if (car == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            new FuelEconomyLoadTask(this, car).executeTask(new Void[0]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the first reload and removed in onPause, so sync callbacks reach the
        // screen only while it is resumed.
        syncManager.addListener(this);
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        syncManager.removeListener(this);
    }

    @Override
    public void onResult(int code, Bundle data) {

    }

    @Override
    public void onCarSelected(Car car) {
        onRefresh();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Any status, not only completion, triggers a reload.
        onRefresh();
    }
}
