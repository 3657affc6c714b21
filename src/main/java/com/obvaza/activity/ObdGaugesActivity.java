/*
 * Live OBD gauge screen with a ViewPager of gauge pages, a pagination indicator, a status line,
 * and snackbars for connection errors and car alerts. While resumed, it keeps the screen on and
 * listens to ObdTracker for session and connection events and to CarAlertDispatcher for alerts;
 * onPause undoes each of these. On resume it needs a current car, starts ObdService when polling
 * is not ready, and posts a task that restores the shown page. The status text follows the polling
 * manager's state through onRefresh after most tracker events.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarAlertDispatcher;
import com.obvaza.application.CarAlertListener;
import com.obvaza.application.CarAlertType;
import com.obvaza.custom.PaginationView;
import com.obvaza.model.Car;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.service.ObdService;

public class ObdGaugesActivity extends BaseActivity implements CarAlertListener, TrackerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_gauges);
        gaugePager = (ViewPager) findViewById(R.id.pager);
        ObdGaugesPagerAdapter adapter = new ObdGaugesPagerAdapter(this, getSupportFragmentManager());
        gaugePager.setAdapter(adapter);
        PaginationView paginator = (PaginationView)findViewById(R.id.gauges_indicator);
        // The indicator is bound to the same pager so it tracks the pager's pages.
        paginator.setViewPager(gaugePager);
        gaugePager.addOnPageChangeListener(new ObdGaugesPageChangeListener(this));
        rootView = (ViewGroup)findViewById(R.id.root_view);
        statusText = (TextView)findViewById(R.id.tv_status_bar_stop_text);
        findViewById(R.id.btn_close).setOnClickListener(new ObdGaugesCloseListener(this));
    }

    private ViewGroup rootView;
    private TextView statusText;
    ViewPager gaugePager;

    @Override
    public void onCarSelected(Car car) {
        // Without a car, or with a car that has OBD disabled, there are no gauges to show, so the
        // screen closes.
        if(car == null || !car.isObdEnabled()){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen-on is set on both the window and the status view, and both are cleared in
        // onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        statusText.setKeepScreenOn(true);
        // Listeners are added on every resume and removed on every pause, so callbacks reach this
        // screen only while it is in the foreground.
        ObdTracker.getInstance().addTrackerListener(this);
        CarAlertDispatcher.getInstance().addListener(this);
        Car car = getAppState().getCar();
        if(car != null){
            onRefresh();
            // The service is started only while polling is not ready; the car id tells it which
            // car to poll.
            if(!ObdPollingManager.getInstance().isTaskReady()) {
                ObdService.start(getApplicationContext(), car.getCarId());
            }
            // Posting lets the pager finish its pending layout before the restore task runs.
            gaugePager.post(new ObdGaugesRestorePageTask(this));
        }else{
            // With no current car there is nothing to poll, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        statusText.setKeepScreenOn(false);
        ObdTracker.getInstance().removeTrackerListener(this);
        CarAlertDispatcher.getInstance().removeListener(this);
    }

    /**
     * States are checked in priority order, with ready winning over running and anything else
     * shown as stopped; for example, a task that reports both ready and running shows obd_ready.
     */
    private void onRefresh() {
        if (ObdPollingManager.getInstance().isTaskReady()) {
            statusText.setText(getString(R.string.obd_ready));
        } else if (ObdPollingManager.getInstance().isTaskRunning()) {
            statusText.setText(getString(R.string.obd_status_starting));
        } else {
            statusText.setText(getString(R.string.context_menu_obd_stopped));
        }
    }

    @Override
    public void onSessionStarted(long sessionId) {
        // A new session only shows the started text; later session-end, connection and change
        // events recompute the status through onRefresh.
        statusText.setText(getString(R.string.obd_status_started));
    }

    @Override
    public void onSessionEnded(long sessionId) {
        onRefresh();
    }

    @Override
    public void onConnectionState(long sessionId, ConnectionType state) {
        onRefresh();
    }

    @Override
    public void onSessionChanged(long sessionId, ObdSession session) {
        onRefresh();
    }

    @Override
    public void onError(ConnectionError error, String detail) {
        Snackbar snackbar;
        // Each known error kind maps to its own string resource; any other kind shows the detail
        // text passed with the error.
        switch (error) {
            case TIMEOUT:
                snackbar = Snackbar.make(rootView, getString(R.string.msg_timeout), Snackbar.LENGTH_LONG);
                break;
            case UNABLE_TO_CONNECT:
                snackbar = Snackbar.make(rootView, getString(R.string.err_server_toast), Snackbar.LENGTH_LONG);
                break;
            case BUS_INIT:
                snackbar = Snackbar.make(rootView, getString(R.string.obd_bus_init), Snackbar.LENGTH_LONG);
                break;
            case CAN_ERROR:
                snackbar = Snackbar.make(rootView, getString(R.string.obd_can_error), Snackbar.LENGTH_LONG);
                break;
            case FB_ERROR:
                snackbar = Snackbar.make(rootView, getString(R.string.obd_fb_error), Snackbar.LENGTH_LONG);
                break;
            case STOPPED:
                snackbar = Snackbar.make(rootView, getString(R.string.no_obd_commands_stopped), Snackbar.LENGTH_LONG);
                break;
            case IO:
                snackbar = Snackbar.make(rootView, getString(R.string.obd_io_error), Snackbar.LENGTH_LONG);
                break;
            default:
                snackbar = Snackbar.make(rootView, detail, Snackbar.LENGTH_LONG);
                break;
        }
        // Every branch assigns the snackbar, so exactly one long snackbar is shown per error.
        snackbar.show();
    }

    @Override
    public void onAlert(CarAlertType alertType) {
        // Each handled alert type shows one long snackbar with its own message; the default branch
        // shows nothing.
        switch (alertType) {
            case SPEED_ALERT:
                Snackbar.make(rootView, getString(R.string.msg_speeding), Snackbar.LENGTH_LONG).show();
                break;
            case FUEL_LOW:
                Snackbar.make(rootView, getString(R.string.obd_low_fuel), Snackbar.LENGTH_LONG).show();
                break;
            case COOLANT_TEMP_TOO_HIGH:
                Snackbar.make(rootView, getString(R.string.obd_coolant_temp_too_high), Snackbar.LENGTH_LONG).show();
                break;
            case COOLANT_TEMP_REACHED_OPTIMAL:
                Snackbar.make(rootView, getString(R.string.obd_coolant_temp_reached_optimal), Snackbar.LENGTH_LONG).show();
                break;
            case FUEL_TRIM_ABNORMAL_BANK1:
                Snackbar.make(rootView, getString(R.string.obd_fuel_trim_abnormal_bank_1), Snackbar.LENGTH_LONG).show();
                break;
            case FUEL_TRIM_ABNORMAL_BANK2:
                Snackbar.make(rootView, getString(R.string.obd_fuel_trim_abnormal_bank_2), Snackbar.LENGTH_LONG).show();
                break;
            case FUEL_TRIM_ABNORMAL_BOTH:
                Snackbar.make(rootView, getString(R.string.obd_fuel_trim_abnormal_bank_1_2), Snackbar.LENGTH_LONG).show();
                break;
            case MIL_ON:
                Snackbar.make(rootView, getString(R.string.obd_mil_on), Snackbar.LENGTH_LONG).show();
                break;
            case DTC_NUMBER_CHANGED:
                Snackbar.make(rootView, getString(R.string.widget_trouble_codes), Snackbar.LENGTH_LONG).show();
                break;
            case WEAK_BATTERY:
                Snackbar.make(rootView, getString(R.string.obd_voltage_weak_battery), Snackbar.LENGTH_LONG).show();
                break;
            case WEAK_RECHARGING:
                Snackbar.make(rootView, getString(R.string.obd_voltage_weak_recharging), Snackbar.LENGTH_LONG).show();
                break;
            case OVER_RECHARGING:
                Snackbar.make(rootView, getString(R.string.obd_voltage_over_recharging), Snackbar.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }
}
