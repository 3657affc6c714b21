/*
 * Dispatches widget actions without showing its own screen. Each resume reads the integer
 * "ExtraType" extra and starts the matching screen or action, then finishes. Without a selected
 * car it sends the user to the car list first. Type 4 starts the service action "ASCL" and shows a
 * centred completion toast. Type 6 toggles OBD polling after checking the car and Bluetooth.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.object.BluetoothMonitor;
import com.obvaza.service.ObdService;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

public class WidgetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Running from onResume means the dispatch happens on every resume, not only on creation.
		onRefresh();
	}

	private void onRefresh() {
		// With no selected car, every widget action is replaced by opening the car list.
		if (ServiceLocator.getCarManager().getSelectedCar() == null) {
			MyCarsActivity.start(this);
			finish();
			return;
		}

		// A missing extra reads as -1 and falls to the default branch, which just finishes. Every
		// branch ends in finish(), so the activity never stays open.
		switch (getIntent().getIntExtra("ExtraType", -1)) {
			case 1:
				AddGasFillActivity.start(this);
				finish();
				break;

			case 2:
				RepairActivity.start(this);
				finish();
				break;
			case 3:
				ParkingActivity.start(this);
				finish();
				break;
			case 4:
				onFinished();
				finish();
				break;
			case 5:
				SplashScreenActivity.launch(this);
				finish();
				break;
			case 6:
				startObdServiceIfReady();
				finish();
				break;
			default:
				finish();
				break;
		}
	}

	private void onFinished() {
		// The action is sent through ServiceLauncher using the application context, so it does not
		// depend on this finishing activity.
		ServiceLauncher.getInstance(getApplicationContext())
				.startAction("ASCL");

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		// The toast layout is inflated with no parent and styled before it is attached as the
		// toast's view.
		View layout = inflater.inflate(R.layout.auto_parking_finished_toast, null);
		ViewUtils.styleView(layout);
		toast.setView(layout);
		toast.show();
	}

	private void startObdServiceIfReady() {
		// Each failed check shows its own short toast and returns before Bluetooth or polling is
		// touched. The checks are: no car, OBD disabled, empty Bluetooth value, and Bluetooth off.
		Car car = getAppState().getCar();
		if (car == null) {
			Toast.makeText(this, getString(R.string.obd_no_car), Toast.LENGTH_SHORT).show();
			return;
		} else if (!car.isObdEnabled()) {
			Toast.makeText(this, getString(R.string.obd_no_obd), Toast.LENGTH_SHORT).show();
			return;
		} else if (StringUtils.isEmpty(car.getBluetooth())) {
			Toast.makeText(this, getString(R.string.obd_no_bluetooth), Toast.LENGTH_SHORT).show();
			return;
		}

		BluetoothMonitor monitor = BluetoothMonitor.getInstance();
		if (!monitor.isEnabled()) {
			Toast.makeText(this, getString(R.string.obd_bluetooth_unavailable), Toast.LENGTH_SHORT).show();
			return;
		}

		// toggles polling: stop when running, otherwise start the service
		if (ObdPollingManager.getInstance().isTaskRunning()) {
			ObdPollingManager.getInstance().stopPolling();
		} else {
			// The service is started with the car's id, so it works on the car that passed the
			// checks above.
			ObdService.start(this, car.getCarId());
		}
	}

	@Override
	public void onCarSelected(Car car) {
	}

	@Override
	public void onResult(int taskId, Bundle params) {
	}
}
