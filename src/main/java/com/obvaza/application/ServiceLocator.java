/*
 * Gives the app one static place to reach shared services: every accessor after the first two
 * forwards to the named class's getInstance, passing ObvaZaApplication.getInstance() where that
 * factory takes a context. Resources and user preferences are read from the application object on
 * each call. The four accessors that touch ObvaZaApplication need its getInstance to return the
 * running application.
 */
package com.obvaza.application;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.obvaza.object.BluetoothMonitor;
import com.obvaza.object.LocationRequester;
import com.obvaza.object.ResultListenerRegistry;
import com.obvaza.object.SyncManager;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdTracker;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ServiceLauncher;

/**
 * Static accessors that hand out shared singletons; nothing is stored here.
 */
public class ServiceLocator {

    public static Resources getResources() {
        return ObvaZaApplication.getInstance().getResources();
    }

    /**
     * Delegates to the application's getUserPrefs, so every caller gets the preferences object
     * that method returns.
     */
    public static SharedPreferences getPreferences() {
        return ObvaZaApplication.getInstance().getUserPrefs();
    }

    /**
     * The same DatabaseManager that FuelManager's queries obtain, with the application as context.
     */
    public static DatabaseManager getDatabase() {
        return DatabaseManager.getInstance(ObvaZaApplication.getInstance());
    }

    public static UserSession getUserSession() {
        return UserSession.getInstance();
    }

    public static ServiceLauncher getServiceLauncher() {
        return ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
    }

    public static OdometerRepository getOdometerRepository() {
        return OdometerRepository.getInstance();
    }

    public static BluetoothMonitor getBluetoothMonitor() {
        return BluetoothMonitor.getInstance();
    }

    public static ObdPollingManager getObdPollingManager() {
        return ObdPollingManager.getInstance();
    }

    public static ObdTracker getObdTracker() {
        return ObdTracker.getInstance();
    }

    public static ObdDataStore getObdDataStore() {
        return ObdDataStore.getInstance();
    }

    /**
     * FuelManager takes its DateHelper from here to sort fuels and to build the one-year window.
     */
    public static DateHelper getDateHelper() {
        return DateHelper.getInstance();
    }

    public static UnitPreferences getUnitPreferences() {
        return UnitPreferences.getInstance();
    }

    public static CurrencyManager getCurrencyManager() {
        return CurrencyManager.getInstance();
    }

    public static AppPreferences getAppPreferences() {
        return AppPreferences.getInstance();
    }

    /**
     * FuelManager reaches CarManager both through this accessor and through CarManager.getInstance
     * directly; both paths use the same factory.
     */
    public static CarManager getCarManager() {
        return CarManager.getInstance();
    }

    public static CurrentCarManager getCurrentCarManager() {
        return CurrentCarManager.getInstance();
    }

    public static RepairComponentRepository getRepairComponentRepository() {
        return RepairComponentRepository.getInstance();
    }

    /**
     * Equivalent to FuelManager.getInstance(), which creates the manager on first use.
     */
    public static FuelManager getFuelManager() {
        return FuelManager.getInstance();
    }

    public static NoteRepository getNoteRepository() {
        return NoteRepository.getInstance();
    }

    public static RepairHistoryManager getRepairHistoryManager() {
        return RepairHistoryManager.getInstance();
    }

    public static AttachmentRepository getAttachmentRepository() {
        return AttachmentRepository.getInstance();
    }

    public static LocationRequester getLocationRequester() {
        return LocationRequester.getInstance();
    }

    public static SyncManager getSyncManager() {
        return SyncManager.getInstance();
    }

    public static ResultListenerRegistry getResultListenerRegistry() {
        return ResultListenerRegistry.getInstance();
    }

    public static CommentRepository getCommentRepository() {
        return CommentRepository.getInstance();
    }

    public static HourTicker getHourTicker() {
        return HourTicker.getInstance();
    }
}
