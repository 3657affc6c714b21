/*
 * Keeps the app's user settings in the application's shared preferences and exposes them through
 * one lazily created instance. Each getter reads a fixed key and returns a fixed default when the
 * key has never been written. Most setters read the current value first and write only when it
 * differs; the write goes through apply(), which updates memory at once and saves to disk in the
 * background. Changing notifications or mileage auto-populate also sets
 * PrefOptionPreferencesSyncRequired to true in the same edit. ObvaZaApplication must already exist
 * when getInstance is first called, because the prefs field is filled during construction.
 */
package com.obvaza.settings;

import android.content.SharedPreferences;

import com.obvaza.application.ObvaZaApplication;

public class AppPreferences {

	/**
	 * Created on the first getInstance call and then reused for the rest of the process.
	 */
	private static AppPreferences instance;
	public static final String TAG = "g";


    /**
     * Runs when the single instance is constructed, so it keeps whichever preferences object
     * getUserPrefs returned at that moment.
     */
    SharedPreferences prefs = ObvaZaApplication.getInstance().getUserPrefs();

	private AppPreferences() {
	
	}
	
	/**
	 * Only the first call constructs the instance; every later call returns that same object.
	 * Nothing here synchronizes the check.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}
	
	public boolean isNotificationEnabled() {
		return prefs.getBoolean("PrefNotificationEnabled", true);
	}

	public boolean isAutoStation() {
		return prefs.getBoolean("PrefAutoStation", true);
	}

	public boolean isAutoSyncEnabled() {
		// Default false, so auto sync stays off until a setter writes true.
		return prefs.getBoolean("Pref_auto_sync_enabled", false);
	}
	
	public boolean isAutoSyncWifiOnly() {
		// Reads the same key as isWifiOnlySync, so the two getters always agree.
		return prefs.getBoolean("Pref_auto_sync_wifi_only", false);
	}

    public boolean isAutoNine() {
        return prefs.getBoolean("PrefAutoNine", false);
    }

    public boolean isShareLocation() {
        return prefs.getBoolean("PrefShareLocation", false);
    }

    public boolean isSoundSuppress() {
        return prefs.getBoolean("PrefSoundSuppress", false);
    }

	public boolean isAutoServiceFieldPopulateMileage() {
		return prefs.getBoolean("PrefAutoServiceFieldPopulateMileage", false);
	}

	public boolean isOdometerDateValidation() {
		return prefs.getBoolean("PrefOdometerDateValidation", true);
	}

	public boolean isWifiOnlySync() {
		return prefs.getBoolean("Pref_auto_sync_wifi_only", false);
	}

	public boolean isAutoExport() {
		return prefs.getBoolean("auto_export", true);
	}

	public boolean isObdAutoConnect() {
		return prefs.getBoolean("PrefObdAutoConnect", false);
	}

	public boolean isOptionPreferencesSyncRequired() {
		return prefs.getBoolean("PrefOptionPreferencesSyncRequired", false);
	}

	public int getDashboardBackground() {
		// Returns 3 until a value is stored; any int can be stored, since the setter does not
		// check a range.
		return prefs.getInt("PrefDashboardBackground", 3);
	}

	public boolean isServiceListAutoSort() {
		return prefs.getBoolean("PrefServiceListAutoSort", false);
	}

	public int getFuelLogInputMethod() {
		return prefs.getInt("PrefFuelLogInputMethod", 0);
	}

    public boolean isAlwaysSendLogs() {
        return prefs.getBoolean("PrefAlwaysSendLogs", false);
    }
    /**
     * Writes on every call, with no check against the current value.
     */
    public void setAlwaysSendLogs(boolean alwaysSendLogs) {
        prefs.edit().putBoolean("PrefAlwaysSendLogs", alwaysSendLogs).apply();
    }

	/**
	 * Puts the new value and the sync-required flag in one editor, so both land in a single apply.
	 * Nothing in this class clears the flag again.
	 */
	public void setNotificationEnabled(boolean notificationEnabled) {
		// Example: nothing stored, so the default is true; passing true writes nothing and leaves
		// the sync flag as it was.
		if (isNotificationEnabled() != notificationEnabled) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefNotificationEnabled", notificationEnabled);
			ed.putBoolean("PrefOptionPreferencesSyncRequired", true);
			ed.apply();
		}
	}


	public void setAutoSyncEnabled(boolean autoSyncEnabled) {
		if (this.isAutoSyncEnabled() != autoSyncEnabled) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("Pref_auto_sync_enabled", autoSyncEnabled);
			ed.apply();
		}
	}

	public void setAutoSyncWifiOnly(boolean wifiOnly) {
		// Compares against isWifiOnlySync, which reads the key written below.
		if (this.isWifiOnlySync() != wifiOnly) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("Pref_auto_sync_wifi_only", wifiOnly);
			ed.apply();
		}
	}

	public void setAutoExport(boolean autoExport) {
		if (this.isAutoExport() != autoExport) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("auto_export", autoExport);
			ed.apply();
		}
	}

	public void setAutoNine(boolean autoNine) {
		if (this.isAutoNine() != autoNine) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefAutoNine", autoNine);
			ed.apply();
		}
	}

	/**
	 * Like setNotificationEnabled, a real change also marks PrefOptionPreferencesSyncRequired
	 * true.
	 */
	public void setAutoServiceFieldPopulateMileage(boolean populate) {
		if (this.isAutoServiceFieldPopulateMileage() != populate) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefAutoServiceFieldPopulateMileage", populate);
			ed.putBoolean("PrefOptionPreferencesSyncRequired", true);
			ed.apply();
		}
	}

	public void setOdometerDateValidation(boolean validate) {
		if (this.isOdometerDateValidation() != validate) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefOdometerDateValidation", validate);
			ed.apply();
		}
	}

	public void setSoundSuppress(boolean soundSuppress) {
		if (this.isSoundSuppress() != soundSuppress) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefSoundSuppress", soundSuppress);
			ed.apply();
		}
	}

	public void setDashboardBackground(int dashboardBackground) {
		if (this.getDashboardBackground() != dashboardBackground) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt("PrefDashboardBackground", dashboardBackground);
			ed.apply();
		}
	}

	/**
	 * Writes unconditionally, unlike most setters here.
	 */
	public void setObdAutoConnect(boolean obdAutoConnect) {
		prefs.edit().putBoolean("PrefObdAutoConnect", obdAutoConnect).apply();
	}

	public void setServiceListAutoSort(boolean autoSort) {
		if (this.isServiceListAutoSort() != autoSort) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("PrefServiceListAutoSort", autoSort);
			ed.apply();
		}
	}

	public void setFuelLogInputMethod(int inputMethod) {
		if (this.getFuelLogInputMethod() != inputMethod) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt("PrefFuelLogInputMethod", inputMethod);
			ed.apply();
		}
	}

	public int getMonthlyStatusItemCount() {
		// Defaults to 5 until a count is stored.
		return prefs.getInt("PrefMonthlyStatusItemCount", 5);
	}
	public void setMonthlyStatusItemCount(int count) {
		if (this.getMonthlyStatusItemCount() != count) {
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt("PrefMonthlyStatusItemCount", count);
			ed.apply();
		}
	}
}
