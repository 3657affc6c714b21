/*
 * Builds and drives the navigation drawer: the menu list, its OBD status header, and the menu
 * button whose icon follows the drawer as it slides. The helper listener classes each hold this
 * controller and call back into its package-private fields and methods, such as hasData,
 * drawerIcon, startObdConnection and updateVisibility. A menu click maps a list position to a
 * MenuEntry code and launches the matching screen. OBD connection and tracker callbacks switch the
 * header between its ready, busy, error, connecting and connected looks, and reloadStatus
 * refreshes hasData and the menu through LoadStatusTask.
 */
package com.obvaza.object;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.activity.CommunityActivity;
import com.obvaza.activity.FuelActivity;
import com.obvaza.activity.MyAccountActivity;
import com.obvaza.activity.MyCarsActivity;
import com.obvaza.activity.NoteActivity;
import com.obvaza.activity.ObdSummaryActivity;
import com.obvaza.activity.ObdTroubleCodeActivity;
import com.obvaza.activity.OdometerActivity;
import com.obvaza.activity.ParkingActivity;
import com.obvaza.activity.ReminderActivity;
import com.obvaza.activity.RepairActivity;
import com.obvaza.activity.RepairHistoryFilterActivity;
import com.obvaza.activity.SearchShopsByTypeActivity;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.ConnectionCallback;
import com.obvaza.custom.DrawerIconDrawable;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.ObdTracker;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;
import com.obvaza.service.ObdService;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerController implements AdapterView.OnItemClickListener, ConnectionCallback, TrackerListener
{
	private static final String TAG = "ad";

	private DrawerLayout drawerLayout;
	private ListView menuList;
	private ViewGroup headerView;
	private ImageView statusImage;
	private TextView statusText;
	private Button actionButton;

	/**
	 * Package-private so that LoadStatusTask can refresh it after hasData changes.
	 */
	MenuAdapter menuAdapter;
	
	BaseActivity activity;
	/**
	 * Whether any car exists. It stays false until LoadStatusTask finishes, so entries that need
	 * data start disabled and redirect to the car list.
	 */
	boolean hasData;
	/**
	 * Shared with DrawerSlideListener, which writes slideOffset and drawerFullyOpen and pushes
	 * both into this icon.
	 */
	DrawerIconDrawable drawerIcon;
	boolean drawerFullyOpen;
	float slideOffset;

	/**
	 * True between onConnecting and onConnected; isConnected reports this flag.
	 */
	private boolean resumed;
	
	/**
	 * Both are looked up once, when the controller is created.
	 */
	ObdTracker statusProvider = ServiceLocator.getObdTracker();
	ObdPollingManager obdManager = ServiceLocator.getObdPollingManager();
	
	public NavigationDrawerController(final BaseActivity activity, int buttonId)
	{
		this.activity = activity;
		
		ImageView menuButton = (ImageView)activity.findViewById(buttonId);
		// The same button view also gets the toggle click listener at the end of the constructor.
		drawerIcon = new DrawerIconDrawable(activity.getResources(), true);
		menuButton.setImageDrawable(drawerIcon);
		
		drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
		
		drawerLayout.setDrawerShadow(R.drawable.ic_drawer, Gravity.START);

		menuList = (ListView)drawerLayout.findViewById(R.id.list_view);
		menuAdapter = new MenuAdapter(this);

		// Inflated with the list as its parent but not attached, so that addHeaderView can add it
		// below.
		View viewHeader = LayoutInflater.from(activity).inflate(R.layout.menu_header, menuList, false);
		ViewUtils.prepareView(viewHeader);
		headerView = (ViewGroup) viewHeader.findViewById(R.id.header);
		statusImage = (ImageView) headerView.findViewById(R.id.image_status);
		statusText = (TextView) headerView.findViewById(R.id.text_status);
		
		actionButton = (Button) viewHeader.findViewById(R.id.button_action);
		actionButton.setOnClickListener(new ObdStartClickListener(this));
		
		View buttonGauge = viewHeader.findViewById(R.id.button_gauge);
		buttonGauge.setOnClickListener(new GaugesClickListener(this, activity));

		CompoundButton checkboxAutoConnect = (CompoundButton) headerView.findViewById(R.id.checkbox_auto_connect);
		// Set before the listener is attached, so restoring the saved value does not show the
		// auto-connect message.
		checkboxAutoConnect.setChecked(AppPreferences.getInstance().isObdAutoConnect());
		checkboxAutoConnect.setOnCheckedChangeListener(new ShowMessageOnCheckListener(this, activity));
		
		// The header is added before setAdapter, the order that older ListView versions require.
		// It shifts every menu row down by one position.
		menuList.addHeaderView(viewHeader);

		menuList.setAdapter(menuAdapter);
		menuList.setSelector(R.drawable.selector_menu);
		menuList.setOnItemClickListener(this);

		activity.findViewById(buttonId).setOnClickListener(new DrawerToggleListener(this));
		
		drawerLayout.addDrawerListener(new DrawerSlideListener(this));
	}

	@Override
	public void onConnecting()
	{
		// Registers for tracker events only while connecting; onConnected unregisters, so the
		// session callbacks below arrive only in that window.
		resumed = true;
		statusProvider.addTrackerListener(this);
		
		updateVisibility();
	}

	@Override
	public void onConnected()
	{
		resumed = false;
		
		statusProvider.removeTrackerListener(this);
	}

	@Override
	public boolean isConnected()
	{
		return resumed;
	}
	
	/**
	 * Each show method sets only some of the header views, so the look after a call also depends
	 * on the previous state; for example, showBusyState leaves the animation as it was.
	 */
	private void showReadyState()
	{
		stopAnimation();
		
		actionButton.setEnabled(true);
		actionButton.setText(actionButton.getResources().getString(R.string.label_obd_sync_start));
		headerView.setBackgroundResource(R.drawable.bg_header_connected);
		statusText.setText(statusText.getResources().getString(R.string.label_obd_status_ready));
	}
	
	private void showBusyState()
	{
		actionButton.setEnabled(false);
		actionButton.setText(actionButton.getResources().getString(R.string.label_obd_sync_please_wait));
		headerView.setBackgroundResource(R.drawable.bg_header_disconnected);
		statusText.setText(statusText.getResources().getString(R.string.label_obd_synchronizing));
	}
	
	private void showErrorState()
	{
		actionButton.setEnabled(true);
		stopAnimation();
		actionButton.setText(actionButton.getResources().getString(R.string.label_obd_sync_please_wait));
		headerView.setBackgroundResource(R.drawable.bg_header_disconnected);
		statusText.setText(statusText.getResources().getString(R.string.label_obd_error));
	}

	private void showConnectedState()
	{
		startAnimation();
		
		actionButton.setEnabled(true);
		statusImage.setVisibility(View.VISIBLE);
		actionButton.setText(actionButton.getResources().getString(R.string.label_obd_sync_start));
		statusText.setText(statusText.getResources().getString(R.string.label_obd_status_connected));
	}

	private void showConnectingState()
	{
		startAnimation();
		
		actionButton.setEnabled(false);
		actionButton.setText(actionButton.getResources().getString(R.string.label_obd_sync_connect));
		statusText.setText(statusText.getResources().getString(R.string.label_obd_status_connecting));
	}
	
	/**
	 * The status image's background must be an AnimationDrawable or null, and starting is skipped
	 * when the animation is already running.
	 */
	private void startAnimation()
	{
		AnimationDrawable animation = (AnimationDrawable) statusImage.getBackground();
		if (animation != null && !animation.isRunning()) animation.start();
		statusImage.setVisibility(View.VISIBLE);
	}
	
	private void stopAnimation()
	{
		AnimationDrawable animation = (AnimationDrawable) statusImage.getBackground();
		if (animation != null && animation.isRunning()) animation.stop();
		statusImage.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Dispatches on MenuEntry codes, not list positions; a code with no case does nothing.
	 */
	void launchMenuTarget(int what)
	{
		
		switch (what)
		{
		case 0: // PRO_VERSION
			// Started only when some activity can handle the view intent; otherwise a toast is
			// shown, because startActivity would throw.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.obvaza.pro"));
			if (goToMarket.resolveActivity(activity.getPackageManager()) != null)
			{
				activity.startActivity(goToMarket);
			}
			else
			{
				ToastUtils.showLongWithDefaultIcon("Google Play Store not found");
			}
			break;
		case 1: // ODOMETER
			OdometerActivity.start(activity);
			break;
		
		case 13: // SHOPS
			SearchShopsByTypeActivity.launch(activity);
			break;
	
		case 2: // MY_CARS
			MyCarsActivity.start(activity);
			break;

		case 6: // GAS
			FuelActivity.start(activity);
			break;

		case 27: // NOTE
			NoteActivity.start(activity);
			break;

		case 26: // MY_LOCATIONS
			ParkingActivity.start(activity);
			break;
		case 10: // COMMUNITY
			CommunityActivity.start(activity);
			break;
		case 17: // SETTINGS
			MyAccountActivity.start(activity);
			break;
		case 5: // SERVICE
			launchRepairScreen();
			break;
		
		case 28: // REMINDER
			ReminderActivity.start(activity);
			break;
			
		case 24: // OBD2
			ObdSummaryActivity.start(activity);
			break;
		case 25: // SCAN_CODE
			ObdTroubleCodeActivity.start(activity);
			break;
		}
	}

	void launchRepairScreen()
	{
		// Owned cars open the repair entry screen; other cars open the history filter.
		if (ServiceLocator.getCurrentCarManager().getCar().isOwned())
			RepairActivity.start(activity);
		else
			RepairHistoryFilterActivity.launch(activity);
	}
	
	public boolean isDrawerOpen()
	{
		return drawerLayout.isDrawerOpen(menuList);
	}

	/**
	 * Closes the drawer list, while closeDrawer below opens it; DrawerToggleListener and
	 * GaugesClickListener call them with that effect.
	 */
	public void openDrawer()
	{
		drawerLayout.closeDrawer(menuList);
	}

	public void closeDrawer()
	{
		drawerLayout.openDrawer(menuList);
	}
	
	/**
	 * Lists the bonded devices as name, newline, address. The chosen entry goes to
	 * DeviceSelectListener, which saves it and calls startObdConnection again.
	 */
	private void showDevicePicker()
	{
		List<BluetoothDevice> deviceList = ServiceLocator.getBluetoothMonitor().getBondedDevices();
		List<String> devices = new ArrayList<String>(deviceList.size());
		for (BluetoothDevice device : deviceList)
			devices.add(device.getName() + "\n" + device.getAddress());
		
		SingleSelectorDialogFragment.showDialog(activity, activity.getString(R.string.title_select_device), "", devices, new DeviceSelectListener(this));
	}
	
	/**
	 * Runs its checks in order and stops at the first failure with a dialog: no car, OBD off,
	 * Bluetooth off for type 0, no network for type 1, then a missing Bluetooth device or IP
	 * address. For example, a type 0 car with Bluetooth on but no saved device gets the device
	 * picker instead of a connection.
	 */
	final void startObdConnection()
	{
		Car car = ServiceLocator.getCurrentCarManager().getCar();
		
		// Connection type 0 is Bluetooth, 1 is Wi-Fi
		if (car == null)
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.selected_car_required));
			return;
		}
		else if (!car.isObdEnabled())
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.required_obd_support));
			return;
		}
		else if (car.getObdConnectionType() == 0 && !ServiceLocator.getBluetoothMonitor().isEnabled())
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_no_bluetooth));
			return;
		}
		else if (car.getObdConnectionType() == 1 && !NetworkUtils.isNetworkAvailable(ObvaZaApplication.getInstance()))
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.error_no_network));
			return;
		}
		else if (car.getObdConnectionType() == 0 && StringUtils.isEmpty(car.getBluetooth()))
		{
			showDevicePicker();
			return;
		}
		else if (car.getObdConnectionType() == 1 && StringUtils.isEmpty(car.getIpAddress()))
		{
			ErrorDialogFragment.showDialog(activity, activity.getString(R.string.obd_option_required) + " [IP Address]");
			return;
		}
		
		// The same button also stops polling: a running task is stopped and the header shows busy;
		// otherwise the OBD service starts for this car id.
		if (obdManager.isTaskRunning())
		{
			showBusyState();
			obdManager.stopPolling();
		}
		else
		{
			ObdService.start(activity, car.getCarId());
		}
	}

	/**
	 * Starts LoadStatusTask; the menu and the header update from its result.
	 */
	public void reloadStatus()
	{
		new LoadStatusTask(this).execute();
	}
	
	/**
	 * The header is hidden when no car is selected or the car's OBD support is off. A car without
	 * OBD still gets a state look applied, and ready takes precedence over running.
	 */
	final void updateVisibility()
	{
		Car selectedCar = ServiceLocator.getCurrentCarManager().getCar();
		
		if (selectedCar == null)
		{
			headerView.setVisibility(View.GONE);
			return;
		}
		
		if (selectedCar.isObdEnabled())
			headerView.setVisibility(View.VISIBLE);
		else
			headerView.setVisibility(View.GONE);
		
		if (obdManager.isTaskReady())
			showReadyState();
		else if (obdManager.isTaskRunning())
			showConnectedState();
		else
			showErrorState();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The header occupies position 0, so a click on it gives -1 here and selectMenuItem
		// ignores it; position 1 becomes MenuEntry index 0.
		selectMenuItem(position - menuList.getHeaderViewsCount());
	}
	
	private void selectMenuItem(int position)
	{
		if (position < 0) return;
		
		// This index into values() matches the adapter's rows, which come from the same array.
		int what = MenuEntry.values()[position].code;
		
		// Without data, screens that need it lead to the car list
		if (!hasData)
		{
			// For example, GAS (code 6) with no cars becomes 2 and opens the car list;
			// PRO_VERSION, SHOPS, COMMUNITY and SETTINGS are not redirected.
			switch (what)
			{
			case 1: // ODOMETER
			case 5: // SERVICE
			case 6: // GAS
			case 24: // OBD2
			case 25: // SCAN_CODE
			case 26: // MY_LOCATIONS
			case 27: // NOTE
			case 28: // REMINDER
				what = 2; // MY_CARS
				break;
			}
		}
		
		// Handles devices without the Google Maps library
		if (what == 13)
		{
			try
			{
				// Probes for the class by name. When it is absent, code 0 is used, so the
				// PRO_VERSION branch runs after the error dialog is shown.
				Class.forName("com.google.android.maps.GeoPoint");
			}
			catch (ClassNotFoundException ex)
			{
				what = 0;
				ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(activity.getString(R.string.google_maps_missing));
				dialog.showDialog(activity);
			}
		}
		
		launchMenuTarget(what);
		// Marks the clicked row and closes the drawer after the target screen is launched.
		menuList.setItemChecked(position, true);
		drawerLayout.closeDrawer(menuList);
	}

	@Override
	public void onError(ConnectionError error, String password)
	{
	}

	/**
	 * Tracker and connection callbacks map directly to header looks: a started session to
	 * connecting, an ended session to connected, a connection state to ready, and a changed
	 * session to error.
	 */
	@Override
	public void onSessionStarted(long sessionId)
	{
		showConnectingState();
	}

	@Override
	public void onSessionEnded(long sessionId)
	{
		showConnectedState();
	}

	@Override
	public void onDisconnected()
	{
	}

	@Override
	public void onConnectionState(long carId, ConnectionType connectionType)
	{
		showReadyState();
	}

	@Override
	public void onSessionChanged(long sessionId, ObdSession session)
	{
		showErrorState();
	}

}
