/*
 * Background loader for the fuel statistics card: it reads every fuel record of the selected car,
 * counts records per gas type, sums their total prices and builds a date range from the first and
 * last records. On the UI thread it writes these results straight into the package-private views
 * of the owning FuelStatsView, hides the loading view and fills at most three ranked rows. Results
 * are dropped if the task was cancelled or the owner is no longer connected.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.MapSorter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class FuelStatsTask extends BaseAsyncTask<Void, Void, List<Entry<String, Integer>>> {
	final FuelStatsView owner;
	/**
	 * Stays null when the car has no fuel records, which hides the date label.
	 */
	String dateRange = null;
	/**
	 * Despite the name, this accumulates each record's total price and is shown with the currency
	 * code.
	 */
	double totalDistance = 0;
	
	FuelStatsTask(FuelStatsView owner) {
		this.owner = owner;
	}
	
	@Override
	protected List<Entry<String, Integer>> doInBackground(Void... params) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		List<Fuel> fuels = FuelManager.getInstance().getCarFuels(owner.carRepository.getSelectedCarId());
		
		for (Fuel fuel : fuels) {
			if (isCancelled()) {
				// A null result makes onPostExecute return without touching the views.
				return null;
			}
			
			// Counts per gas type, e.g. types A, B, A give A=2 and B=1.
			Integer currentCount = map.get(fuel.getGasType());
			
			if (currentCount == null) {
				map.put(fuel.getGasType(), 1);
			} else {
				map.put(fuel.getGasType(), currentCount + 1);
			}
			
			totalDistance += fuel.getTotalPrice();
		}

		if (fuels.size() > 1) {
			// Index 0 is treated as the end of the range and the last index as its start.
			Fuel endFuel = fuels.get(0);
			Fuel startFuel = fuels.get(fuels.size() - 1);
			dateRange = owner.dateHelper.isoToUserDate(startFuel.getDate()) + " - " + owner.dateHelper.isoToUserDate(endFuel.getDate());
		} else if (fuels.size() > 0) {
			// A single record gives a range with the same date on both sides.
			Fuel endFuel = fuels.get(0);
			Fuel startFuel = fuels.get(0);
			dateRange = owner.dateHelper.isoToUserDate(startFuel.getDate()) + " - " + owner.dateHelper.isoToUserDate(endFuel.getDate());			
		}
		
		return MapSorter.sortByValue(map, false);
	}

	@Override
	protected void onPostExecute(List<Entry<String, Integer>> result) {
		super.onPostExecute(result);
		
		if (!owner.isConnected() || isCancelled() || result == null) {
			return;
		}

		owner.loadingView.setVisibility(View.INVISIBLE);

		if (dateRange != null) {
			owner.dateRangeText.setText(dateRange);
			owner.dateRangeText.setVisibility(View.VISIBLE);
		} else {
			owner.dateRangeText.setVisibility(View.GONE);			
		}
		
		CurrencyManager manager = ServiceLocator.getCurrencyManager();
		String currencyCode = manager.getSelectedCurrencyCode();
		
		owner.totalText.setText(owner.format.format(totalDistance) + " " + currencyCode);
		
		int count = 0;

		// Only the first three entries in MapSorter order are shown; rows for missing entries keep
		// the INVISIBLE state set by FuelStatsView before the load.
		for (Entry<String, Integer> entry : result) {
			String gasType = entry.getKey();
			int counter = entry.getValue();
			
			if (count == 0) {
				owner.countOne.setText(String.valueOf(counter));
				owner.labelOne.setText(gasType);
				owner.rowOne.setVisibility(View.VISIBLE);
			} else if (count == 1) {
				owner.countTwo.setText(String.valueOf(counter));
				owner.labelTwo.setText(gasType);				
				owner.rowTwo.setVisibility(View.VISIBLE);
			} else if (count == 2) {
				owner.countThree.setText(String.valueOf(counter));
				owner.labelThree.setText(gasType);				
				owner.rowThree.setVisibility(View.VISIBLE);
			} else {
				break;
			}
			
			count++;
		}
	}
}
