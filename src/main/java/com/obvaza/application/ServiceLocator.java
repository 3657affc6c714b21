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
 * Static accessors that hand out shared singletons; nothing is stored here. Return types do not
 * follow the method names, so choose by type: getFuelManager returns CarManager, FuelManager comes
 * from getFuelManagerInstance, and getUnitCalculator returns DateHelper.
 */
public class ServiceLocator {

    public static Resources getResources3() {
        return ObvaZaApplication.getInstance().getResources();
    }

    public static SharedPreferences getPreferences() {
        return ObvaZaApplication.getInstance().getUserPrefs();
    }

    /**
     * Singletons that take a Context are given the application instance, never an activity.
     */
    public static DatabaseManager getDatabase() {
        return DatabaseManager.getInstance(ObvaZaApplication.getInstance());
    }

    public static UserSession getSettingsManager() {
        return UserSession.getInstance();
    }

    public static ServiceLauncher getPhotoUtils() {
        return ServiceLauncher.getInstance(ObvaZaApplication.getInstance());
    }

    public static OdometerRepository getCarManager() {
        return OdometerRepository.getInstance();
    }

    public static BluetoothMonitor getCarObjectStore() {
        return BluetoothMonitor.getInstance();
    }

    public static ObdPollingManager getUserManager() {
        return ObdPollingManager.getInstance();
    }

    public static ObdTracker getReminderManager() {
        return ObdTracker.getInstance();
    }

    public static ObdDataStore getNotificationManager() {
        return ObdDataStore.getInstance();
    }

    public static DateHelper getUnitCalculator() {
        return DateHelper.getInstance();
    }

    public static UnitPreferences getCurrencyManager() {
        return UnitPreferences.getInstance();
    }

    public static CurrencyManager getStatisticsManager() {
        return CurrencyManager.getInstance();
    }

    public static AppPreferences getReportManager() {
        return AppPreferences.getInstance();
    }

    public static CarManager getFuelManager() {
        return CarManager.getInstance();
    }

    public static CurrentCarManager getRepairManager() {
        return CurrentCarManager.getInstance();
    }

    public static RepairComponentRepository getExpenseManager() {
        return RepairComponentRepository.getInstance();
    }

    public static FuelManager getFuelManagerInstance() {
        return FuelManager.getInstance();
    }

    public static NoteRepository getSyncManager() {
        return NoteRepository.getInstance();
    }

    public static RepairHistoryManager getRepairHistoryManager() {
        return RepairHistoryManager.getInstance();
    }

    public static AttachmentRepository getServiceManager() {
        return AttachmentRepository.getInstance();
    }

    public static LocationRequester getCarObjectManager() {
        return LocationRequester.getInstance();
    }

    public static SyncManager getCarSpecManager() {
        return SyncManager.getInstance();
    }

    public static ResultListenerRegistry getObjectRegistry() {
        return ResultListenerRegistry.getInstance();
    }

    public static CommentRepository getDashboardManager() {
        return CommentRepository.getInstance();
    }

    public static HourTicker getBackupManager() {
        return HourTicker.getInstance();
    }
}
