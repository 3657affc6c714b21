/*
 * Does the splash screen's background startup work. It seeds the default gas stations and fuel
 * types when their stored lists are empty, then merges station and location names found in
 * existing fuel and repair records into their preference stores. It also runs a one-off data
 * migration and loads the user's photo and name into the activity's toast fields. Those fields are
 * written on the background thread in doInBackground. onPostExecute runs afterwards on the main
 * thread and records an event, but only when the activity is still resumed and not finishing.
 */
package com.obvaza.activity;

import android.annotation.SuppressLint;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.migration.DataMigrations;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.FuelTypePrefs;
import com.obvaza.util.GasStationPrefs;
import com.obvaza.util.LocationPrefs;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataPreloadTask extends BaseAsyncTask<Void, Void, Void> {
	final SplashScreenActivity activity;

	public DataPreloadTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	protected Void doInBackground(Void... params) {
		ObvaZaApplication app = ObvaZaApplication.getInstance();

		// Add default gas stations
		GasStationPrefs prefs = new GasStationPrefs(app);
		// Defaults are added only to an empty list, so a user's saved stations are never mixed
		// with the defaults on later launches.
		if (prefs.loadList().size() == 0) {
			prefs.addDefaultStations();
		}

		// Add default fuel types
		FuelTypePrefs fuelTypePrefs = new FuelTypePrefs(app);
		if (fuelTypePrefs.loadList().size() == 0) {
			fuelTypePrefs.addDefaultFuelTypes();
		}

		// Add stations from existing fuel data
		List<Fuel> fuels = FuelManager.getInstance().getAllFuels();
		// Collects each distinct, non-empty station name once. The contains check keeps repeats
		// out of the list handed to addAll.
		List<String> stations = new ArrayList<String>();
		for (Fuel fuel : fuels) {
			if (!StringUtils.isEmpty(fuel.getStation()) && !stations.contains(fuel.getStation())) {
				stations.add(fuel.getStation());
			}
		}
		prefs.addAll(stations);

		// Add locations
		List<RepairHistory> records = RepairHistoryManager.getInstance().getAllActive();
		// Only active repair records feed the locations list, deduplicated in the same way as the
		// stations.
		List<String> locations = new ArrayList<String>();
		for (RepairHistory record : records) {
			if (!StringUtils.isEmpty(record.getLocation()) && !locations.contains(record.getLocation())) {
				locations.add(record.getLocation());
			}
		}
		LocationPrefs locationPrefs = new LocationPrefs(app);
		locationPrefs.addAll(locations);

		// The returned instance is discarded, so this call runs only for whatever getInstance sets
		// up.
		CarTypeResolver.getInstance();

		// Delete car image prefs file
		DataMigrations.deleteCarImagePrefs();

		// Load toast icon
		activity.toastImage = ServiceLocator.getUserSession().getPhotoBitmap(BitmapUtils.systemDpToPx(64));
		activity.toastMessage = ServiceLocator.getUserSession().getUserName();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The task can finish after the user has left the splash screen. In that case the event is
		// skipped.
		if (!activity.isResumed() || activity.isFinishing()) {
			return;
		}

		activity.trackEvent("ASFT", 0);
	}
}
