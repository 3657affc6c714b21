/*
 * Runs the main dashboard: a pager of cards, the car image and status panel, and a navigation
 * drawer controller. In onResume it registers with the sync manager, the OBD tracker, the car
 * alert dispatcher and the hour ticker, and it removes all four in onPause, so callbacks only
 * reach a visible screen. Those callbacks refresh the status views or show Snackbars for alerts,
 * OBD session events and connection errors. The screen is kept on while the polling manager
 * reports a ready task or a connection state arrives, and cleared again on a session change or on
 * pause.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.CarAlertDispatcher;
import com.obvaza.application.CarAlertListener;
import com.obvaza.application.CarAlertType;
import com.obvaza.application.HourListener;
import com.obvaza.application.HourTicker;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.StatusView;
import com.obvaza.dialog.ExitDialogFragment;
import com.obvaza.dialog.MainScreenScrollTutorialDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.object.CarImageLoader;
import com.obvaza.object.NavigationDrawerController;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.service.ObdService;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.ViewTreeUtils;

/**
 * Main screen with the dashboard pager, the car status and alert messages.
 */
public class DashboardActivity extends BaseActivity implements
        HourListener, CarAlertListener, TrackerListener, SyncStatusListener {
    public static final String TAG = "DashboardActivity";
    private SyncManager syncController;
    private ObdPollingManager preferences2;
    private CarImageLoader indicators;
    private ObdTracker obdManager;
    private StatusView statusView;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private CarAlertDispatcher appState2;
    private HourTicker dashboardManager;
    private NavigationDrawerController hintController;
    private ViewGroup contentView;
    ViewPager pager;

    /**
     * The shared managers are fetched once when the activity is constructed, and the same
     * instances are used for registering and unregistering.
     */
    public DashboardActivity(){
        this.syncController = ServiceLocator.getSyncManager();
        this.preferences2 = ServiceLocator.getObdPollingManager();
        this.obdManager = ServiceLocator.getObdTracker();
        this.appState2 = CarAlertDispatcher.getInstance();
        this.dashboardManager = ServiceLocator.getHourTicker();
    }

    public static void start(Context c){
        Intent intent = new Intent(c, DashboardActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing dashboard in the task has the activities
        // above it removed and receives the intent without being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        c.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // SETUP PAGE ADAPTER //
        this.pager = (ViewPager)this.findViewById(R.id.dashboard_pager);
        this.pagerAdapter = new DashboardPagerAdapter(this, this.getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        // SETUP SETTINGS BUTTON CLICK //
        this.findViewById(R.id.settings_button).setOnClickListener(
                new SettingsClickListener(this));
        // FIND REQUIRED VIEW ITEMS //
        this.contentView = (ViewGroup)this.findViewById(R.id.dashboard_content);
        this.statusView = (StatusView)this.findViewById(R.id.status_view);
        this.hintController = new NavigationDrawerController(this, R.id.navigation);
        this.indicators = new CarImageLoader((ImageView)this.findViewById(R.id.car_image),
            (ImageView)findViewById(R.id.car_status), statusView, findViewById(R.id.car_status_panel));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are registered before the configuration-change return below, so a rotated
        // screen still gets callbacks even though it skips the rest of onResume.
        this.syncController.addListener(this);
        this.obdManager.addTrackerListener(this);
        this.appState2.addListener(this);
        this.dashboardManager.addListener(this);
        this.statusView.onConnecting();
        this.hintController.onConnecting();
        if (this.isChangingConfigurations()) {
            return;
        }

        // When the data-synced flag is set, it is consumed (reset to false) and the dashboard
        // closes instead of refreshing.
        if(this.getObvaZaApplication().isDataSynced()) {
            this.getObvaZaApplication().setDataSynced(false);
            this.finish();
            return;
        }
        this.indicators.refresh();
        this.hintController.reloadStatus();
        this.serviceLauncher.startAction("ASLCCML");
        this.trackEvent("ASUM", 0);
        if(this.preferences2.isTaskReady()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.contentView.setKeepScreenOn(true);
        }
        if(AppPreferences.getInstance().isObdAutoConnect()){
            // Starts the OBD service only when auto-connect is enabled in preferences.
            this.onFinished();
        }
        this.pagerAdapter.notifyDataSetChanged();
        // The page index is restored in a task posted to the main thread, so it runs after the
        // adapter has processed notifyDataSetChanged.
        TaskExecutor.getInstance().postToMain(new RestorePageIndexTask(this));
        // Until the user has closed it once, the scroll tutorial opens over the cards.
        showScrollTutorial();
    }

    @Override
    protected void showScrollTutorial() {
        super.showScrollTutorial();
        // The fragment-tag lookup keeps repeated onResume calls from stacking a second tutorial
        // dialog; it opens only while the main-screen tutorial flag is unset.
        if (getSupportFragmentManager().findFragmentByTag(MainScreenScrollTutorialDialogFragment.TAG) == null && !TutorialPreferences.isMainScreenTutorial()){
            new MainScreenScrollTutorialDialogFragment().show(getSupportFragmentManager(), MainScreenScrollTutorialDialogFragment.TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.statusView.onConnected();
        this.hintController.onConnected();
        this.syncController.removeListener(this);
        this.obdManager.removeTrackerListener(this);
        this.appState2.removeListener(this);
        this.dashboardManager.removeListener(this);
        // With "always send logs" enabled, pausing the dashboard asks the polling manager to start
        // a session.
        if(AppPreferences.getInstance().isAlwaysSendLogs()) {
            this.preferences2.startSession();
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.contentView.setKeepScreenOn(false);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        this.indicators.release();
        ViewTreeUtils.tearDownViews(this.statusView, false);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: the drawer controller first when it reports open,
        // then a smooth scroll back to page 0, and only on the first page the exit dialog.
        if(this.hintController.isDrawerOpen()){
            this.hintController.openDrawer();
        }else if(this.pager.getCurrentItem() != 0){
            this.pager.setCurrentItem(0, true);
        }else{
            ExitDialogFragment.newInstance().showDialog(this);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle args) { /** No Implementation */ }

    /**
     * Starts ObdService only for an owned, OBD-enabled car, and only when no polling task is
     * already running and the Bluetooth monitor reports enabled.
     */
    private void onFinished() {
        Car car = this.getAppState().getCar();
        if(car != null && car.isOwned() && car.isObdEnabled()){
            if(this.preferences2.isTaskRunning()){
                return;
            }
            BluetoothMonitor monitor = BluetoothMonitor.getInstance();
            if(monitor.isEnabled()){
                ObdService.start(this, car.getCarId());
            }
        }
    }

    public CarImageLoader getCarImageLoader(){
        return this.indicators;
    }

    @Override
    public void onCarSelected(Car car) {
        this.hintController.reloadStatus();
        this.indicators.refresh();
        this.pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHourChanged(int hourOfDay) {
        this.indicators.refresh();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus syncStatus) {
        // Reads the status from the sync manager rather than from the argument, and reloads the
        // drawer status only on COMPLETED or FAILED.
        SyncStatus status = this.syncController.getStatus();
        switch(status){
            case COMPLETED:
            case FAILED:
                this.hintController.reloadStatus();
                break;
        }
    }

    @Override
    public void onSessionStarted(long sessionId) {
        // NO IMPLEMENTATION
    }

    @Override
    public void onAlert(CarAlertType type) {
        // Each alert type maps to its own string resource, and alert types not listed here show
        // nothing. The duration 0 is Snackbar.LENGTH_LONG.
        switch (type) {
            case SPEED_ALERT: {
                Snackbar.make(this.contentView,
                    this.getString(R.string.speed_alert_message), 0).show();
                break;
            }
            case FUEL_LOW: {
                Snackbar.make(this.contentView, this.getString(R.string.low_fuel_message), 0).show();
                break;
            }
            case COOLANT_TEMP_TOO_HIGH: {
                Snackbar.make(this.contentView, this.getString(R.string.coolant_temp_too_high_alert), 0).show();
                break;
            }
            case COOLANT_TEMP_REACHED_OPTIMAL: {
                Snackbar.make(this.contentView, this.getString(R.string.coolant_temp_reached_optimal_alert), 0).show();
                break;
            }
            case FUEL_TRIM_ABNORMAL_BANK1: {
                Snackbar.make(this.contentView, this.getString(R.string.fuel_trim_abnormal_bank1), 0).show();
                break;
            }
            case FUEL_TRIM_ABNORMAL_BANK2: {
                Snackbar.make(this.contentView, this.getString(R.string.fuel_trim_abnormal_bank2), 0).show();
                break;
            }
            case FUEL_TRIM_ABNORMAL_BOTH: {
                Snackbar.make(this.contentView, this.getString(R.string.fuel_trim_abnormal_both), 0).show();
                break;
            }
            case MIL_ON: {
                Snackbar.make(this.contentView, this.getString(R.string.mil_on), 0).show();
                break;
            }
            case DTC_NUMBER_CHANGED: {
                Snackbar.make(this.contentView, this.getString(R.string.dtc_number_changed), 0).show();
                break;
            }
            case WEAK_BATTERY: {
                Snackbar.make(this.contentView, this.getString(R.string.weak_battery), 0).show();
                break;
            }
            case WEAK_RECHARGING: {
                Snackbar.make(this.contentView, this.getString(R.string.weak_recharging), 0).show();
                break;
            }
            case OVER_RECHARGING: {
                Snackbar.make(this.contentView, this.getString(R.string.over_recharging), 0).show();
                break;
            }
        }
    }

    @Override
    public void onSessionEnded(long sessionId) {
        Snackbar.make(this.contentView,
            this.getString(R.string.window_obd_log_session_ended), 0).show();
    }

    @Override
    public void onConnectionState(long sessionId, ConnectionType type) {
        Snackbar.make(this.contentView,
            this.getString(R.string.obd_logging_active), 0).show();
        // A reported connection state keeps the screen on; onSessionChanged and onPause clear the
        // flag again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.contentView.setKeepScreenOn(true);
    }

    @Override
    public void onSessionChanged(long sessionId, ObdSession session) {
        Snackbar.make(this.contentView,
            this.getString(R.string.obd_session), 0).show();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.contentView.setKeepScreenOn(false);
    }

    @Override
    public void onError(ConnectionError type, String message) {
        Snackbar bar;
        // Known error types get a localized message; any other type falls back to the message text
        // passed in.
        switch(type){
            case TIMEOUT: {
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.connection_timeout), 0);
                break;
            }
            case UNABLE_TO_CONNECT:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.window_connection_failed), 0);
                break;
            }
            case BUS_INIT:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.error_bus_init), 0);
                break;
            }
            case CAN_ERROR:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.error_can), 0);
                break;
            }
            case FB_ERROR:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.error_fb), 0);
                break;
            }
            case STOPPED:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.connection_error_stopped), 0);
                break;
            }
            case IO:{
                bar = Snackbar.make(this.contentView,
                    this.getString(R.string.error_io), 0);
                break;
            }
            default:{
                bar = Snackbar.make(this.contentView, message, 0);
                break;
            }
        }
        bar.show();
    }
}
