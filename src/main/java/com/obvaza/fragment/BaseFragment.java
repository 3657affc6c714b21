/*
 * Base class for the app's fragments. It ties listener registration to the resume/pause lifecycle
 * and hands out shared app services. On resume it marks the fragment as in the foreground and
 * registers it with the sync manager, with the current car manager's selection listeners, and with
 * the result listener registry under its simple class name. On pause it removes all three. The
 * result and sync callbacks do nothing here, so subclasses override only the ones they need.
 * Subclasses that override onResume or onPause must call super, or none of these registrations
 * happen.
 */
package com.obvaza.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarSelectListener;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.BundleCallback;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

public abstract class BaseFragment extends Fragment implements CarSelectListener, BundleCallback, SyncStatusListener {

    /**
     * These four are fetched once, when the fragment is constructed. getCurrentCarManager and the other
     * getters ask ServiceLocator on every call instead.
     */
    private SyncManager syncManager = ServiceLocator.getSyncManager();
    private UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
    private DateHelper dateFormatter = ServiceLocator.getDateHelper();
    private CarManager carManager = ServiceLocator.getCarManager();
    /**
     * True only between onResume and onPause. It is read through isForeground.
     */
    private boolean resumed = false;

    @Override
    public void onResult(int requestCode, Bundle data) {
        // by default, nothing happens
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // do nothing by default
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        syncManager.addListener(this);
        getCurrentCarManager().addSelectListener(this);
        // The registry key is the simple class name, so every instance of one subclass uses the
        // same key. onPause unregisters by that same key.
        ServiceLocator.getResultListenerRegistry().registerListener(getClass().getSimpleName(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Removal mirrors onResume step for step, so a paused fragment gets no car-selection, sync
        // or result callbacks.
        syncManager.removeListener(this);
        getCurrentCarManager().removeSelectListener(this);
        ServiceLocator.getResultListenerRegistry().unregisterListener(getClass().getSimpleName());
    }

    public boolean isForeground() {
        return resumed;
    }

    public Context getAppContext() {
        // getActivity returns null while the fragment is not attached, so this helper and
        // getResolver must only be called while attached.
        return getActivity().getApplicationContext();
    }

    public ContentResolver getResolver() {
        return getActivity().getContentResolver();
    }

    public CurrentCarManager getCurrentCarManager() {
        return ServiceLocator.getCurrentCarManager();
    }

    public CarManager getCarManager() {
        return carManager;
    }

    public UnitPreferences getUnitPreferences() {
        return unitPreferences;
    }

    public DateHelper getDateFormatter() {
        return dateFormatter;
    }

    public CurrencyManager getCurrencyManager() {
        return ServiceLocator.getCurrencyManager();
    }

    public AppPreferences getAppPreferences() {
        return ServiceLocator.getAppPreferences();
    }

    public SharedPreferences getPreferences() {
        return ObvaZaApplication.getInstance().getUserPrefs();
    }
}
