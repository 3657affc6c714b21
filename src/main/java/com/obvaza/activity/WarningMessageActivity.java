/*
 * Lists repair components through RepairListAdapter and opens a detail screen for the ones flagged
 * by isFlagDefault. WarningLoadTask reloads the list on each resume, on a car change, and when a
 * sync completes or fails. The screen listens to SyncManager only between onResume and onPause,
 * and it serves as its own click, item-click and sync listener.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.RepairListAdapter;
import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.AppLogger;

public class WarningMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SyncStatusListener {
	public static final String TAG = "WarningMessageActivity";

	RepairListAdapter adapter;
	private SyncManager syncManager = ServiceLocator.getSyncManager();
    CarManager repository = ServiceLocator.getCarManager();

	public static void start(Context context) {
		Intent intent = new Intent(context, WarningMessageActivity.class);
		// CLEAR_TOP reuses an instance already in the task by clearing the activities above it
		// instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning);

		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new RepairListAdapter(WarningMessageActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		syncManager.addListener(this);
        // Reloading on every resume refreshes the list after returning from the detail screen.
        new WarningLoadTask(this).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		syncManager.removeListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The search field and the cancel button both act as back.
			case R.id.search_field:
			case R.id.cancel:
                onBackPressed();
			default:
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        RepairComponent repairComponent = adapter.getComponent(position);
		// Positions without a component, and components whose isFlagDefault is false, are ignored;
		// the rest open the periodic detail screen with their repair list id as "ExtraId".
		if (repairComponent != null) {
			if (repairComponent.isFlagDefault()) {
				Intent intent = new Intent(WarningMessageActivity.this, RepairDetailPeriodicActivity.class);
                intent.putExtra("ExtraId", repairComponent.getRepairListId());
				startActivity(intent);
			}
		}
	}

    @Override
    public void onCarSelected(Car car) {
        new WarningLoadTask(this).execute();
	}

	/********************************************
	 * Sync Status Updates
	 ***************************************************/
	@Override
	public void onSyncStatusChanged(SyncStatus status) {
        AppLogger.logDebug(TAG, "onSyncStatusChanged");
        // The switch reads the manager's current status rather than the passed value.
        SyncStatus syncStatus = syncManager.getStatus();
        switch(syncStatus) {
            // Both end states reload the list; any other status is ignored.
            case COMPLETED:
            case FAILED:
                new WarningLoadTask(this).execute();
                break;
            default:
                break;
        }
	}

    @Override
    public void onResult(int actionId, Bundle actionExtra) {
        switch (actionId) {
            default:
                break;
        }
    }
}
