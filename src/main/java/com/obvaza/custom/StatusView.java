/*
 * A status strip, inflated from a layout, with four icon buttons and a status text, driven by
 * connection, tracker and Bluetooth callbacks. onConnecting registers the view with the Bluetooth
 * monitor and the tracker, sets the attached flag, refreshes the icons and picks the first message
 * from the polling manager's state. onConnected unregisters both listeners and clears the flag.
 * Session and state callbacks switch the text between car info, waiting, session start and hidden,
 * and device events rerun refresh.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.ConnectionCallback;
import com.obvaza.model.Car;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.object.BluetoothListener;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

public class StatusView extends FrameLayout implements View.OnClickListener, ConnectionCallback, TrackerListener,
        BluetoothListener {

    /**
     * These collaborators are taken from ServiceLocator when the view is constructed, so the
     * locator has to be ready before this view is created.
     */
    private CurrentCarManager carRepository = ServiceLocator.getCurrentCarManager();

    private BluetoothMonitor observerHub = ServiceLocator.getBluetoothMonitor();

    private ObdPollingManager connectionMonitor = ServiceLocator.getObdPollingManager();

    private ObdTracker recordingRegistry = ServiceLocator.getObdTracker();

    View firstButton;
    View secondButton;
    View thirdButton;
    View fourthButton;

    TextView statusText;

    /**
     * True between onConnecting and onConnected, while the view is registered as a listener;
     * isConnected reports this flag.
     */
    boolean attached = false;

    public StatusView(Context context) {
        super(context);
        init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // Inflate the XML
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.status_view_2, this, false);

        firstButton = layout.findViewById(R.id.first_button);
        secondButton = layout.findViewById(R.id.second_button);
        thirdButton = layout.findViewById(R.id.third_button);
        fourthButton = layout.findViewById(R.id.fourth_button);

        statusText = (TextView)layout.findViewById(R.id.status);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);

        ViewUtils.applyRobotoItalic(statusText);

        // Add the main view to this Frame layout
        addView(layout);
    }

    /**
     * The second and first icons are shown or hidden right away from the polling manager and the
     * Bluetooth monitor. HasDataTask and HasRecordsTask are handed this view to handle the rest.
     */
    private void refresh() {
        if (connectionMonitor.isTaskReady()) {
            secondButton.setVisibility(View.VISIBLE);
        } else
            secondButton.setVisibility(View.GONE);
        if (observerHub.hasConnectedDevice()) {
            firstButton.setVisibility(View.VISIBLE);
        } else
            firstButton.setVisibility(View.GONE);

        // The remaining icons are updated by background tasks.
        new HasDataTask(this).execute();
        new HasRecordsTask(this).execute();
    }

    @Override
    public void onConnecting() {
        attached = true;
        observerHub.addListener(this);
        recordingRegistry.addTrackerListener(this);

        refresh();
        // The first message is car info when the task is ready, the waiting text while it runs,
        // and hidden otherwise.
        if (connectionMonitor.isTaskReady()) {
            showCarInfo();
        } else if (connectionMonitor.isTaskRunning())
            showWaiting();
        else
            hideStatus();
    }

    @Override
    public void onConnected() {
        attached = false;
        observerHub.removeListener(this);
        recordingRegistry.removeTrackerListener(this);
    }

    @Override
    public boolean isConnected() {
        return attached;
    }

    @Override
    public void onBluetoothDisabled() {
    }

    @Override
    public void onBluetoothEnabled() {
    }

    @Override
    public void onDeviceConnected(String deviceName, String deviceClass) {
        refresh();
    }

    @Override
    public void onDeviceDisconnected(String deviceName) {
        refresh();
    }

    @Override
    public void onDevicesChanged() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onSessionStarted(long reminderId) {
        // reminderId is not used here, and only the text changes.
        showSessionStart();
    }

    @Override
    public void onSessionEnded(long reminderId) {
        showWaiting();
    }

    @Override
    public void onError(ConnectionError error, String message) {
    }

    @Override
    public void onConnectionState(long state, ConnectionType connectionType) {
        // Show car name.
        showCarInfo();
        // refresh after a state change also re-evaluates icon visibility for the new state.
        refresh();
    }

    @Override
    public void onSessionChanged(long reminderId, ObdSession session) {
        // Turn off the status display.
        hideStatus();
        refresh();
    }

    private void showCarInfo() {
        Car car = carRepository.getCar();
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.car));
        sb.append("\n");
        // The text has two lines: a fixed heading, then the car's display name, or a fallback when
        // no car is selected.
        sb.append(car != null ? car.getDisplayName() : getContext().getString(R.string.no_car_selected));
        statusText.setText(sb.toString());
        statusText.setVisibility(View.VISIBLE);
    }

    private void showSessionStart() {
        statusText.setText(getContext().getString(R.string.reminder_started));
        statusText.setVisibility(View.VISIBLE);
    }

    private void showWaiting() {
        statusText.setText(getContext().getString(R.string.waiting_for_car));
        statusText.setVisibility(View.VISIBLE);
    }

    private void hideStatus() {
        statusText.setText("");
        // INVISIBLE rather than GONE keeps the text's space, so the strip does not shift when a
        // message comes back.
        statusText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared with each stored button, and each button shows its own
        // fixed message and icon.
        if (v.equals(secondButton)) {
            ToastUtils.showShortWithIcon(getResources().getString(R.string.no_reminders), R.drawable.icon_reminders);
        } else
        if (v.equals(firstButton)) {
            ToastUtils.showShortWithIcon(getResources().getString(R.string.no_data_collected),R.drawable.icon_bluetooth);
        } else
        if (v.equals(thirdButton)) {
            ToastUtils.showShortWithIcon(getResources().getString(R.string.no_pending_actions),R.drawable.icon_cloud_upload);
        } else
        if (v.equals(fourthButton)) {
            ToastUtils.showShortWithIcon(getResources().getString(R.string.no_records),R.drawable.icon_info);
        }
    }
}
