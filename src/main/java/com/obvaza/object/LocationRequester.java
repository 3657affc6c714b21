/*
 * Singleton that coordinates location and gas-station lookups run by a service. requestLocation
 * and requestGasStations either answer from a 30-second cache by posting a runnable to the main
 * thread, or dispatch a service action and set a pending flag. The service result comes back
 * through onResult, registered under TAG in the ResultListenerRegistry. onResult clears the flag,
 * updates timestamps and notifies the ObdCallback listeners. Coordinates are read from user
 * preferences, and listeners are notified from a copy of the list while holding a shared lock.
 */
package com.obvaza.object;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.BundleCallback;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ServiceLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationRequester implements BundleCallback {
	public static final String TAG = LocationRequester.class.getSimpleName();

	/**
	 * Created lazily by getInstance, so the pending flags and the cache persist across callers.
	 */
	static LocationRequester instance;

	/**
	 * Handler on the main looper, so cached answers reach listeners on the main thread.
	 */
	protected static Handler mainHandler = new Handler(Looper.getMainLooper());
	protected FetchState state = FetchState.IDLE;
	private final Object lock = new Object();

	protected SharedPreferences preferences = ObvaZaApplication.getInstance().getUserPrefs();
	/**
	 * Duplicate-free list kept by addListener. Notifiers iterate over a copy, so a callback on the
	 * same thread can add or remove listeners.
	 */
	protected List<ObdCallback> listeners = Collections.synchronizedList(new ArrayList<ObdCallback>());

	/**
	 * Block a second service dispatch while one is outstanding. Each is cleared only in onResult
	 * for its request code.
	 */
	boolean locationRequestPending = false;
	boolean gasStationRequestPending = false;

	/**
	 * Time of the last successful fix, loaded from preferences; 0 counts as stale.
	 */
	long locationTimestamp;
	long gasStationTimestamp;
	String gasStationId;

	public static LocationRequester getInstance() {

		if (instance == null) {
			instance = new LocationRequester();
		}

		return instance;
	}

	/**
	 * Registers at construction so results are received even before the first request.
	 */
	private LocationRequester() {
		registerListener();
	}

	private void registerListener() {
		ResultListenerRegistry registry = ServiceLocator.getResultListenerRegistry();
		// Registering again replaces any existing entry under TAG.
		if (registry.hasListener(TAG)) {
			unregisterListener();
		}
		registry.registerListener(TAG, this);
	}

	private void unregisterListener() {
		ResultListenerRegistry registry = ServiceLocator.getResultListenerRegistry();
		registry.unregisterListener(TAG);
	}

	public boolean requestLocation(Context context) {

		AppLogger.logDebug(TAG, "requestLocation");

		// if there's no permission, do nothing
		int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		int result2 = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Either fine or coarse permission is enough. Without both, the method returns false and
		// does nothing.
		if (result1 == PackageManager.PERMISSION_GRANTED || result2 == PackageManager.PERMISSION_GRANTED) {

			// A fix less than 30 s old is reported again through CallbackRunner without starting
			// the service; this path returns false.
			if (isLocationRecent()) {
				AppLogger.logDebug(TAG, "Location is recent. Notifying...");
				mainHandler.post(new CallbackRunner(this));
			} else {
				if (!locationRequestPending) {
					AppLogger.logDebug(TAG, "Location needs update. Starting the service.");

					// register first
					registerListener();

					// Registration is refreshed before each dispatch so the result is delivered
					// here.
					ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
					// Request code 1 routes the result to the location branch of onResult.
					launcher.dispatchAction(TAG, "ASDL", 1, null);

					// true only when a new service request was started.
					locationRequestPending = true;
					return true;
				}
			}

		}

		return false;

	}

	public boolean requestGasStations() {

		AppLogger.logDebug(TAG, "requestGasStations");

		// A cached station needs both an id and a result less than 30 s old.
		if (gasStationId != null && isGasStationRecent()) {
			AppLogger.logDebug(TAG, "Gas station is recent. Notifying...");
			mainHandler.post(new RefreshRunnable(this));
		} else {
			if (!gasStationRequestPending) {
				AppLogger.logDebug(TAG, "Gas station needs update. Starting the service.");
				// Dispatch depends on PrefAutoStation, which defaults to true. Request code 2
				// routes the result to the gas branch of onResult.
				boolean enabled = preferences.getBoolean("PrefAutoStation", true);
				if (enabled) {
					ServiceLauncher launcher = ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
					launcher.dispatchAction(TAG, "ASGGS", 2, null);

					AppLogger.logDebug(TAG, "Requesting gas stations");
					gasStationRequestPending = true;
					return true;
				}

			}
		}

		// Reached for a cached answer, a pending request or a disabled preference alike; all of
		// them return false.
		AppLogger.logDebug(TAG, "Auto detect is disabled");
		return false;
	}

	public void addListener(ObdCallback listener) {
		synchronized (lock) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				AppLogger.logDebug(TAG, "Registered listeners: " + listeners.size());
			}
		}
	}

	public void removeListener(ObdCallback listener) {
		synchronized (lock) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				AppLogger.logDebug(TAG, "Registered listeners: " + listeners.size());
			}
		}
	}

	public int getLatitude() {
		// Converts stored degrees to integer microdegrees, truncated toward zero. For example,
		// 12.5 becomes 12500000, and a missing value gives 0.
		return (int) (preferences.getFloat("latitude", 0) * 1E6);
	}

	public int getLongitude() {
		return (int) (preferences.getFloat("longitude", 0) * 1E6);
	}

	public void loadLocationTimestamp() {
		this.locationTimestamp = preferences.getLong("locTimeStamp", 0);
	}

	public synchronized void setGasStationId(String gasStationId) {
		this.gasStationId = gasStationId;
	}

	public synchronized String getGasStationId() {
		return gasStationId;
	}

	public synchronized void setState(FetchState state) {
		this.state = state;
	}

	public boolean isLocationRecent() {
		// True when the fix is less than 30000 ms old. With the timestamp at 0, as after
		// clearCache, this is false.
		return (System.currentTimeMillis() - locationTimestamp) < 30000L;
	}

	public boolean isGasStationRecent() {
		return (System.currentTimeMillis() - gasStationTimestamp) < 30000L;
	}

	/**
	 * Makes the next requests go to the service.
	 */
	public void clearCache() {
		locationTimestamp = 0;
		gasStationTimestamp = 0;
		gasStationId = null;
	}

	/**
	 * Reads the coordinates once and sends the same pair to each listener through onProgress.
	 */
	final void notifyLocationListeners() {
		AppLogger.logDebug(TAG, "notifyUpdateListeners");
		synchronized (lock) {
			int lat = getLatitude();
			int ln = getLongitude();
			List<ObdCallback> list = new ArrayList<ObdCallback>(listeners);
			for (ObdCallback l : list) {
				if (l != null) {
					l.onProgress(lat, ln);
				}
			}
		}
	}

	private void notifyRequestResultListeners(boolean result, Bundle data) {
		AppLogger.logDebug(TAG, "notifyRequestResultListeners");
		synchronized (lock) {
			List<ObdCallback> list = new ArrayList<ObdCallback>(listeners);
			for (ObdCallback l : list) {
				if (l != null) {
					l.onDone(result, data);
				}
			}
		}
	}

	protected void notifyGasStationListeners(boolean result) {
		AppLogger.logDebug(TAG, "notifyGasStationListeners");
		synchronized (lock) {
			List<ObdCallback> list = new ArrayList<ObdCallback>(listeners);
			for (ObdCallback l : list) {
				if (l != null) {
					// Success passes the current gasStationId to onMessage; failure calls
					// onFinished.
					if (result) {
						l.onMessage(gasStationId);
					} else {
						// maybe there's a failure
						l.onFinished();
					}
				}
			}

		}

	}

	@Override
	public void onResult(int requestCode, Bundle data) {

		// Codes 0 and 1 are handled alike as location results. Result 11 is success and 22 is
		// failure; any other value only clears the pending flag.
		switch (requestCode) {
		case 0:
		case 1:
			locationRequestPending = false;
			int result = data.getInt("AR");
			switch (result) {
			case 11: // success
				// The timestamp is reloaded from preferences before notifying, so requests within
				// the next 30 s answer from the cache.
				loadLocationTimestamp();
				notifyLocationListeners();
				notifyRequestResultListeners(true, data);
				break;
			case 22: // failure
				notifyRequestResultListeners(false, data);
				break;
			}
			break;
		case 2:
			gasStationRequestPending = false;
			int result2 = data.getInt("AR");
			switch (result2) {
			case 11: // success
				// The gas cache time comes from the local clock at delivery, not from the bundle.
				gasStationTimestamp = System.currentTimeMillis();
				notifyGasStationListeners(true);
				break;
			case 22: // failure
				notifyGasStationListeners(false);
				break;
			}
			break;
		}

	}

}
