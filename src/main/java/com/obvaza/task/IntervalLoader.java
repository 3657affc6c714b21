/*
 * Computes a score delta in the background for each periodic repair component of a car and hands
 * the results, keyed by repair list id, to a callback. load stores the callback and executes;
 * doInBackground fills the results, and onPostExecute delivers them once.
 */
package com.obvaza.task;

import android.util.SparseArray;

import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;

import java.util.List;

public class IntervalLoader extends BaseAsyncTask<Void, Void, Void> {
	public static final String TAG = "e";

	IntervalLoadCallback callback;
	SparseArray<Double> results = new SparseArray<Double>();
	Car car;
	List<RepairComponent> components;
	List<RepairHistory> histories;
	List<Fuel> fuels;

	// Constructor

	public IntervalLoader(Car c, List<RepairComponent> comps,
			List<RepairHistory> hists, List<Fuel> fuels) {
		car = c;
		components = comps;
		histories = hists;
		this.fuels = fuels;
	}

	// Public methods

	public void load(IntervalLoadCallback callback) {
		this.callback = callback;

		execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// With no car the results stay empty; a later component with the same repair list id
		// overwrites an earlier one.
		if (car != null) {
			for (RepairComponent rc : components) {
				if (rc.isPeriodicFlag()) {
					Double interval = ServiceLocator.getCarManager().getComponentScoreDelta(car,
							rc, histories, fuels);

					results.put(rc.getRepairListId(), interval);
				}
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (callback != null) {
			callback.onIntervalsLoaded(results);

			// Clearing both after delivery means the callback fires at most once, and the task no
			// longer holds the map or the listener.
			callback = null;
			results = null;
		}
	}
}
