/*
 * Shows sync state when the user is signed in and a scaled banner otherwise, with controls for
 * manual sync, auto-sync, Wi-Fi-only, auto-export, import, export and per-type help toasts.
 * onCreateView binds views and attaches one listener object per control. onResume registers with
 * the sync manager and preferences, starts a one-second text refresh loop and redraws the views;
 * onPause undoes all three. Each status callback updates icon, spinner and messages panel, then
 * launches SyncStatsTask, which reports back through updateCounts.
 */
package com.obvaza.fragment.settings;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ViewUtils;

/**
 * Synchronization Setting Fragment.
 * 
 */
public class SyncSettingsFragment extends BaseFragment {
    public static final String TAG = "af";
    /**
     * Static, so one main-looper handler is shared by every instance; onPause clears all pending
     * posts on it, not only this instance's refresh.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Sync Active View */
	View syncActiveView;

	/** Sync Inactive View */
	View syncInactiveView;

    /**
     * Banner for the signed-out view, decoded anew on each refresh and scaled to a fraction of
     * screenWidth.
     */
    ImageView syncPlaceholderImage;

	/** Sync Button. */
	View syncButton;

	/** Sync spinner */
	ImageView syncSpinner;

	/**
	 * Null until onCreateView binds it; onSyncStatusChanged uses it as the sign that views are
	 * ready.
	 */
	ImageView syncStatusIcon;

	/** Auto-Sync Switch */
	CompoundButton autoSyncSwitch;

	/** Sync Option Switch */
	CompoundButton syncOptionSwitch;

    /** Vehicle count text. */
    TextView vehicleCountText;

	/** Fuel count text. */
	TextView fuelCountText;

	/** Service count text. */
	TextView serviceCountText;

	/**
	 * Count labels like this are filled by updateCounts as synced/total text, and each is
	 * null-checked there before use.
	 */
	TextView reminderCountText;

	TextView tireCountText;

    /**
     * Shows 0/1 or 1/1 from updateSyncRequiredText, depending on whether the option preferences
     * still need syncing.
     */
    TextView pendingSyncText;

	TextView receiptCountText;

	/**
	 * Also the tap target for the receipt help toast, wired in bindViews.
	 */
	TextView componentCountText;

	/** Last Synchronization Time Text. */
	TextView lastSyncText;

	/** Pending Panel */
    View pendingPanel;

    /** Require Sync Switch */
    CompoundButton syncRequiredSwitch;

    /** Synchronization Messages Manager */
	SyncManager syncManager = ServiceLocator.getSyncManager();

    /** Sync Settings */
    AppPreferences syncSettings = ServiceLocator.getAppPreferences();

    /** Preferences */
    SharedPreferences prefs = ServiceLocator.getPreferences();

	/** Periodic refresh of the last sync text */
	private Runnable syncRefreshRunnable = new SyncRefreshRunnable(this);

    /** Screen width to resize the image */
    private int screenWidth;

    /** Preference change listener */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * The preference listener is created here but registered only in onResume, so no preference
	 * callback reaches views before they are bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sync_settings, container, false);

		// Cached for refreshSyncViews, which scales the banner to half or a sixth of this width.
		screenWidth = BitmapUtils.getScreenWidth(getActivity());

        ViewUtils.applyWindowInsets(v);

		// Until this runs the view fields are null, which updateLastSyncText, updateCounts and
		// onSyncStatusChanged check for.
		bindViews(v);

        // Create preference change listener
        preferenceListener = createPreferenceListener();

		return v;
	}
	
	/**
	 * Bind views in the inflated view.
	 *
	 * @param v view inflated from XML layout.
	 */
	private void bindViews(View v) {
		// The casts assume the layout's view types; a mismatched type in the XML throws
		// ClassCastException here.
		syncActiveView = v.findViewById(R.id.sync_active_view);
		syncInactiveView = v.findViewById(R.id.sync_inactive_view);
        syncPlaceholderImage = (ImageView) v.findViewById(R.id.sync_placeholder_image);
		syncButton = v.findViewById(R.id.sync_button);
		syncSpinner = (ImageView) v.findViewById(R.id.sync_spinner);
		syncStatusIcon = (ImageView) v.findViewById(R.id.sync_status_icon);
		autoSyncSwitch = (CompoundButton) v.findViewById(R.id.switch_auto_sync);
		syncOptionSwitch = (CompoundButton) v.findViewById(R.id.switch_sync_options);
		vehicleCountText = (TextView) v.findViewById(R.id.vehicle_count_text);
		fuelCountText = (TextView) v.findViewById(R.id.fuel_count_text);
		serviceCountText = (TextView) v.findViewById(R.id.services_count_text);
		reminderCountText = (TextView) v.findViewById(R.id.reminder_count_text);
		tireCountText = (TextView) v.findViewById(R.id.tire_count_text);
		pendingSyncText = (TextView) v.findViewById(R.id.pending_sync_text);
		receiptCountText = (TextView) v.findViewById(R.id.receipt_count_text);
		componentCountText = (TextView) v.findViewById(R.id.component_count_text);
		lastSyncText = (TextView) v.findViewById(R.id.last_sync_text);
        pendingPanel = v.findViewById(R.id.pending_panel);
        syncRequiredSwitch = (CompoundButton) v.findViewById(R.id.switch_sync_required);

		// Each listener object holds this fragment and reaches back into package-private fields
		// such as syncSettings, syncManager and syncOptionSwitch.
		syncButton.setOnClickListener(createSyncClickListener());
		autoSyncSwitch.setOnCheckedChangeListener(createAutoSyncListener());
		syncOptionSwitch.setOnCheckedChangeListener(createSyncOptionListener());
        pendingPanel.setOnClickListener(createPendingClickListener());
        syncRequiredSwitch.setOnCheckedChangeListener(createSyncRequiredListener());

        View exportButton = v.findViewById(R.id.button_export);
        exportButton.setOnClickListener(createExportListener());

        View importButton = v.findViewById(R.id.button_import);
        importButton.setOnClickListener(createImportListener());
        // The help icons only show toasts and change no state.
        v.findViewById(R.id.vehicle_info).setOnClickListener(new ShowInfoOnClickListener(this));
        v.findViewById(R.id.reminder_info).setOnClickListener(new ReminderInfoClickListener(this));
        v.findViewById(R.id.sevice_info).setOnClickListener(new ServiceInfoClickListener(this));
        v.findViewById(R.id.service_detail_info).setOnClickListener(new ServiceDetailClickListener(this));
        v.findViewById(R.id.fuel_info).setOnClickListener(new FuelInfoClickListener(this));
        v.findViewById(R.id.tire_info).setOnClickListener(new TireInfoClickListener(this));
        v.findViewById(R.id.backup_info).setOnClickListener(new BackupInfoClickListener(this));
        v.findViewById(R.id.component_count_text).setOnClickListener(new ReceiptInfoClickListener(this));
	}

	/**
	 * Refresh Synchronization views depending on AutoSync value
	 */
    private void refreshSyncViews() {

        // When the user is signed in
        if (ServiceLocator.getUserSession().isLoggedIn()) {
            // Sync Inactive View = Not Visible
            syncInactiveView.setVisibility(View.GONE);

            // Sync Active View = Visible
            syncActiveView.setVisibility(View.VISIBLE);

            // Fills the text at once instead of waiting for the first one-second tick.
            updateLastSyncText();

            // Show / Hide Sync Option depending on autoSync Setting value
            if (syncSettings.isAutoSyncEnabled()) {
                // setChecked notifies AutoSyncCheckedListener only when the state changes. That
                // listener saves the setting and schedules the alarm. With auto sync off, the
                // switch is unchecked.
                autoSyncSwitch.setChecked(true);
                // Visibility is set here too, since setChecked on a switch already in that state
                // fires no listener and so no visibility change.
                syncOptionSwitch.setVisibility(View.VISIBLE);
            } else {
                autoSyncSwitch.setChecked(false);
                syncOptionSwitch.setVisibility(View.INVISIBLE);
            }

            // Fires SyncOptionCheckedListener only if the switch differs from the stored value,
            // which then writes that same value back.
            syncOptionSwitch.setChecked(syncSettings.isAutoSyncWifiOnly());

            // Applies the current status as if it had just changed, so icon, spinner and pending
            // panel are correct before any real callback.
            onSyncStatusChanged(syncManager.getStatus());

        } else {
            syncActiveView.setVisibility(View.GONE);
            syncInactiveView.setVisibility(View.VISIBLE);

            // Example: a screenWidth of 1080 gives a target of 540 in portrait and 180 in
            // landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                syncPlaceholderImage.setImageBitmap(BitmapUtils.decodeResourceScaled(getResources(), R.drawable.web_banner, (screenWidth / 2)));
            } else {
                syncPlaceholderImage.setImageBitmap(BitmapUtils.decodeResourceScaled(getResources(), R.drawable.web_banner, (screenWidth / 6)));
            }

        }

        // Runs in both branches, so the auto-export switch matches the setting whether or not the
        // user is signed in.
        syncRequiredSwitch.setChecked(syncSettings.isAutoExport());
    }

	/**
	 * @return instance of View.OnClickListener.
	 */
	private View.OnClickListener createSyncClickListener() {
        // Each factory returns a new listener bound to this fragment and is called once per
        // onCreateView.
        return new SyncButtonClickListener(this);
	}

    private View.OnClickListener createPendingClickListener() {
        return new ShowMessageDialogOnClickListener(this);
    }

	/**
	 * @return instance of OnCheckedChangeListener.
	 */
	private CompoundButton.OnCheckedChangeListener createAutoSyncListener() {
        return new AutoSyncCheckedListener(this);
	}

	/**
	 * @return instance of OnCheckedChangeListener.
	 */
	private CompoundButton.OnCheckedChangeListener createSyncOptionListener() {
        return new SyncOptionCheckedListener(this);
	}

    /**
     * @return instance of OnCheckedChangeListener.
     */
    private CompoundButton.OnCheckedChangeListener createSyncRequiredListener() {
        return new SyncRequiredCheckedListener(this);
    }

    private View.OnClickListener createExportListener() {
        return new ExportClickListener(this);
    }

    private View.OnClickListener createImportListener() {
        return new ImportClickListener(this);
    }

	/*
	 * Fragment Lifecycle
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with removeListener in onPause so status callbacks arrive only while resumed.
		// SharedPreferences keeps its listeners weakly, so the preferenceListener field is what
		// keeps the registered listener alive.
		syncManager.addListener(this);

        // Register preference change listener
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

		// Run live update only when fragment is resumed.
		scheduleRefresh();

		// Refresh View once as soon as the fragment is resumed.
		refreshSyncViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		syncManager.removeListener(this);

        // Unregister preference change listener
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);

		// Stop live update, while fragment is paused.
		mainHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Schedule the Runnable for Last Synchronized Time refresh.
	 */
	final void scheduleRefresh() {
		// Each call posts one run a second later, and SyncRefreshRunnable calls this again. One
		// call from onResume therefore keeps a loop going until onPause, and a second call while
		// resumed would start a parallel loop.
		mainHandler.postDelayed(syncRefreshRunnable, 1000);
	}

	/**
	 * This method updates the Last Synchronized Time text.
	 */
	final void updateLastSyncText() {

		// In case the Sync Enabled View is not displayed yet,
		// return without any text update.
		if (lastSyncText == null) {
			// Guards calls from the refresh loop or listeners before views are bound.
			return;
		}
		
		long lastSyncTime = syncManager.getLastSyncTime();

		String lastUpdatedTime;

		// Zero is taken as no sync recorded, so the text is just 'Last Sync: Never' with no status
		// line.
		if (lastSyncTime == 0) {
			lastUpdatedTime = "Last Sync: Never";
		} else {
			lastUpdatedTime = "Last Sync: ";
			// Uses the user's date format; a PrefFormatDate change reruns this through
			// DateFormatRefreshRunnable.
			lastUpdatedTime += getDateFormatter().formatUserDateTimeMillis(lastSyncTime);
			// The status line follows isSyncRequested: true prints Succeeded, false prints Failed.
			if (syncManager.isSyncRequested()) {
				lastUpdatedTime += "\nStatus: Succeeded";
			} else {
				lastUpdatedTime += "\nStatus: Failed";
			}
		}

        // The Next Check line appears only with auto sync on. Its remaining time comes from
        // SyncManager.
        if (syncSettings.isAutoSyncEnabled()) {
            // Read from the application SyncManager singleton, not from the syncManager field.
            long syncDelay = com.obvaza.application.SyncManager.getInstance().getRemainingMillis();

            lastUpdatedTime += "\nNext Check: ";
            String remainingTime = getDateFormatter().describeDuration(syncDelay);
            // A null or empty description falls back to the restarting-synchronization string.
            lastUpdatedTime += (remainingTime == null || remainingTime.length() == 0) ? getString(R.string.restarting_synchronization) : remainingTime;
        }

		lastSyncText.setText(lastUpdatedTime);
	}

	/** Start the spin animation on the view */
	public void startSpin(View view) {
		// Starts only when the view has no running animation, so repeated IN_PROGRESS callbacks do
		// not restart the spin from the beginning.
		Animation animation = view.getAnimation();
		if (animation == null || !animation.hasStarted() || animation.hasEnded())
		{
            final Animation spin = AnimationUtils.loadAnimation(getActivity(), R.anim.spin);
			// Repeats until stopSpin clears it.
			spin.setRepeatCount(Animation.INFINITE);
			view.startAnimation(spin);
		}
	}
	
	/** Stop the spin animation on the view */
	public void stopSpin(View view) {
        // The endless spin is cleared first, then close_spin plays on the same view.
        final Animation spin = AnimationUtils.loadAnimation(getActivity(), R.anim.close_spin); 
		view.clearAnimation();
		view.startAnimation(spin);		
	}

    /**
     * Create an instance of OnSharedPreferenceChangeListener.
     *
     * @return instance of OnSharedPreferenceChangeListener.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener createPreferenceListener() {
        return new SyncPreferenceChangeListener(this);
    }

	/**
	 * Show synced/total counts per record type; pending records are highlighted.
	 */
	final void updateCounts(
            int vehicleCount, int pendingVehicleCount,
            int fuelCount, int pendingFuelCount,
			int serviceCount, int pendingServiceCount,
            int tireCount, int pendingTireCount,
            int reminderCount, int pendingReminderCount,
            int receiptCount, int pendingReceiptCount,
            int componentCount, int pendingComponentCount) {

        // Text is (total minus pending)/total, in orange when anything is pending. Example: 5
        // vehicles with 2 pending shows '3/5' in orange, and 0 pending shows '5/5' in
        // black_overlay. The same pattern repeats for each label below.
        if (vehicleCountText != null) {
            if (pendingVehicleCount > 0) {
                vehicleCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
            } else {
                vehicleCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
            }
            vehicleCountText.setText((vehicleCount-pendingVehicleCount) + "/" + vehicleCount);
        }
        if (fuelCountText != null) {
            if (pendingFuelCount > 0) {
                fuelCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
            } else {
                fuelCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
            }
            fuelCountText.setText((fuelCount-pendingFuelCount) + "/" + fuelCount);
        }

		if (serviceCountText != null) {
			if (pendingServiceCount > 0) {
                serviceCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
			} else {
                serviceCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
			}
			serviceCountText.setText((serviceCount-pendingServiceCount) + "/" + serviceCount);
		}

		if (reminderCountText != null) {
			if (pendingReminderCount > 0) {
                reminderCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
			} else {
                reminderCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
			}
			reminderCountText.setText((reminderCount-pendingReminderCount) + "/" + reminderCount);
		}

		if (tireCountText != null) {
			if (pendingTireCount > 0) {
                tireCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
			} else {
                tireCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
			}
			tireCountText.setText((tireCount-pendingTireCount) + "/" + tireCount);
		}

		if (receiptCountText != null) {
			if (pendingReceiptCount > 0) {
                receiptCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
			} else {
                receiptCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
			}
			receiptCountText.setText((receiptCount-pendingReceiptCount) + "/" + receiptCount);
		}

        if (componentCountText != null) {
            if (pendingComponentCount > 0) {
                componentCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
            } else {
                componentCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
            }
            componentCountText.setText((componentCount-pendingComponentCount) + "/" + componentCount);
        }
	}

	/**
	 * Returns early before views are bound or once the fragment is detached, since the code below
	 * needs both views and resources.
	 */
	@Override
    @SuppressLint("ResourceAsColor")
	public void onSyncStatusChanged(SyncStatus status) {
		if (syncStatusIcon == null || !isAdded()) {
			return;
		}

        // Shown only with at least one sync message; tapping it opens the message dialog.
        if (syncManager.getMessages().size() > 0) {
            pendingPanel.setVisibility(View.VISIBLE);
        } else {
            pendingPanel.setVisibility(View.GONE);
        }

		switch (status) {
		// IDLE changes only the icon and leaves the spinner as it was.
		case IDLE: {
            syncStatusIcon.setImageResource(R.drawable.icon_sync);
			break;
		}
		case IN_PROGRESS: {
			syncSpinner.setVisibility(View.VISIBLE);
			syncStatusIcon.setImageResource(R.drawable.sync_progress);
			startSpin(syncSpinner);
			break;
		}
		// COMPLETED and FAILED differ only in icon; both stop the spinner and refresh the
		// last-sync text at once.
		case COMPLETED: {
			syncSpinner.setVisibility(View.GONE);
            syncStatusIcon.setImageResource(R.drawable.sp_icon_sync_check);
			stopSpin(syncSpinner);
			updateLastSyncText();
			break;
		}
		case FAILED: {
			syncSpinner.setVisibility(View.GONE);
			syncStatusIcon.setImageResource(R.drawable.sp_icon_sync_alert);
			stopSpin(syncSpinner);
			updateLastSyncText();
			break;
		}
		}

        // Runs for every status. Each change then starts a new SyncStatsTask, which recounts
        // records in the background and reports through updateCounts.
        updateSyncRequiredText();
        new SyncStatsTask(this).execute();
	}

    /*
     * Update the sync required count
     */
    final void updateSyncRequiredText() {
        if (pendingSyncText != null) {
            // Reads the AppPreferences singleton rather than the syncSettings field.
            if (AppPreferences.getInstance().isOptionPreferencesSyncRequired()) {
                // There's an option item edit/new which requires sync.
                pendingSyncText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
                // 0/1 means one item pending and none synced, and 1/1 means nothing pending,
                // following the synced/total form of updateCounts.
                pendingSyncText.setText("0/1");
            } else {
                pendingSyncText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
                pendingSyncText.setText("1/1");
            }
        }
    }

    /**
     * Car selection does not affect this screen, so nothing is refreshed.
     */
    @Override
    public void onCarSelected(Car car) {
        // When car has changed from Settings,
        // just return.
    }
}
