/*
 * Card that summarises the selected car's fuel records as a total cost, a date range and up to
 * three gas-type counts. Each reload shows the loading view, hides the three rows and starts a
 * FuelStatsTask, which later writes its results into this card's fields. Reloads happen in
 * onConnecting, on car selection and when syncing completes or fails, and only while the card is
 * connected. onConnected cancels any pending task.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map.Entry;

public class FuelStatsView extends BaseCard {
	public static final String TAG = "ap";
	
	/**
	 * Package-private so FuelStatsTask, in the same package, can update them after loading.
	 */
	View rowOne, rowTwo, rowThree, loadingView;
	TextView totalText;
	TextView countOne, countTwo, countThree;
	TextView labelOne, labelTwo, labelThree; 
	TextView dateRangeText;

	/**
	 * Holds the most recently started load so onConnected can cancel it.
	 */
	private BaseAsyncTask<Void, Void, List<Entry<String, Integer>>> loadTask;
	protected DecimalFormat format = new DecimalFormat("0.0");

	public FuelStatsView(Context context) {
		super(context);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View content = inflater.inflate(R.layout.card_fuel_stats, container, false);

		totalText = (TextView) content.findViewById(R.id.totalText);
		loadingView = content.findViewById(R.id.loadingTable);

		rowOne = content.findViewById(R.id.rowOne);
		rowTwo = content.findViewById(R.id.rowTwo);
		rowThree = content.findViewById(R.id.rowThree);
		
		countOne = (TextView) content.findViewById(R.id.countOne);
		countTwo = (TextView) content.findViewById(R.id.countTwo);
		countThree = (TextView) content.findViewById(R.id.countThree);

		labelOne = (TextView) content.findViewById(R.id.labelOne);
		labelTwo = (TextView) content.findViewById(R.id.labelTwo);
		labelThree = (TextView) content.findViewById(R.id.labelThree);

		dateRangeText = (TextView) content.findViewById(R.id.dateRangeText);
		
		ViewUtils.applyStyle(totalText);
		ViewUtils.applyStyle(dateRangeText);

		ViewUtils.applyStyle(labelOne);
		ViewUtils.applyStyle(labelTwo);
		ViewUtils.applyStyle(labelThree);
		
		ViewUtils.applyPadding(content.findViewById(2131297539));
		
		return content;
	}
	
	@Override
	public void onConnecting() {
		super.onConnecting();
		addContentView();
	}
	
	@Override
	public void onConnected() {
		super.onConnected();
		
		if (loadTask != null) {
			// cancel(false) lets a running task finish, but its onPostExecute checks isCancelled
			// and then leaves the views alone.
			loadTask.cancel(false);
			loadTask = null;
		}
	}	

	@Override
	public void onCarSelected(Car car) {
		if (isConnected()) {
			addContentView();
		}
	}

	/**
	 * Every reload starts a new task and overwrites loadTask.
	 */
	private void addContentView() {
		if (!isConnected()) {
			return;
		}
		
		loadingView.setVisibility(View.VISIBLE);
		rowOne.setVisibility(View.INVISIBLE);
		rowTwo.setVisibility(View.INVISIBLE);
		rowThree.setVisibility(View.INVISIBLE);
		
		loadTask = new FuelStatsTask(this);
		loadTask.execute();
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		// The status is read from syncManager rather than from the status parameter; any other
		// status leaves the card as it is.
		switch (syncManager.getStatus()) {
		case COMPLETED:
		case FAILED:
			addContentView();
		}
	}
}
