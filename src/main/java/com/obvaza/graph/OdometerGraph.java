/*
 * Odometer chart that picks YearLoadTask or MonthLoadTask from the stored year preference and
 * rotates two text labels in its upper-right corner. A finished load fills pendingTasks.
 * populateGraph then shows the first label at once and, when there is a second, posts a
 * RotationTask every 3000 ms through handler to cycle through them with slideIndex. While
 * connecting, a completed or failed sync refreshes the graph. onConnected drops all pending
 * handler callbacks.
 */
package com.obvaza.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.consumption.BaseConsumption;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.settings.GraphType;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OdometerGraph extends AbstractGraphView {

	public static final String TAG = "cv";
	
	private SyncManager syncManager = ServiceLocator.getSyncManager();
	
	/**
	 * Every callback posted to it, including rotation and label runnables, is removed in
	 * updateAxisLabels.
	 */
	Handler handler = new Handler();
	/**
	 * Label runnables that the load tasks replace and RotationTask cycles through; slideIndex
	 * points at the one last posted.
	 */
	List<Runnable> pendingTasks = new ArrayList<Runnable>();
	int slideIndex = 0;
	
	public OdometerGraph(Context context) {
        super(context);
    }

	@Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = super.createContentView(inflater, container);
		view.setOnClickListener(new OdometerGraphClickListener(this));
		
		return view;
	}

    @Override
    public void onConnecting() {
		super.onConnecting();
		syncManager.addListener(this);
	}

    @Override
    public void onConnected() {
        super.onConnected();
        syncManager.removeListener(this);
        updateAxisLabels();
    }

	@Override
	void addContentView() {
		
		int currentYear = dateFormatter.getCurrentYear();
		SharedPreferences prefs = getGraphSettingSharedPref();
		String year = prefs.getString("PrefGraphYear", getString(R.string.PrefGraphYearValue));
		
		// The default preference value loads YearLoadTask with the current year; any other value
		// loads MonthLoadTask.
		if(getString(R.string.PrefGraphYearValue).equalsIgnoreCase(year)) {
			loadYearData(currentYear);
		} else {
			try {
				
				// AllYears keeps the current year. Any other value must parse as an int. If
				// parsing fails, the error is logged, the stored preference is cleared and the
				// current year is used.
				if(!getString(R.string.AllYears).equals(year)){
					currentYear = Integer.parseInt(prefs.getString("PrefGraphYear", String.valueOf(currentYear)));
				}
				
			} catch (Exception e){
				AppLogger.logError(TAG, e.toString());
				prefs.edit().remove("PrefGraphYear").apply();
			}
			
			loadMonthData(currentYear);
		}
	}
	
	void loadYearData(int pastRange) {
		new YearLoadTask(this, pastRange).execute();
	}

	void loadMonthData(int month) {
		new MonthLoadTask(this, month).execute();
	}

	@Override
	void populateGraph(List<BaseConsumption> data) {
		buildGraphParams();
	}

    @Override
    SharedPreferences getGraphSettingSharedPref(){
        return GraphSettingsHelper.getGraphPrefs(getActivity(), GraphType.ODOMETER);
    }
	
	/**
	 * Divides by 1000 and prints one decimal with a K suffix in US format, e.g. 87654 gives
	 * "87.7K" and 500 gives "0.5K".
	 */
	final String formatMileage(int thousands) {
		double value = (double) thousands / 1000;
		return String.format(Locale.US, "%.1f", value) + "K";
	}
	
	/**
	 * Finds the smallest multiple of step at or above value by repeated addition. Zero or negative
	 * input gives 0, and (87654, 10000) gives 90000. An overflowing sum returns Integer.MAX_VALUE.
	 * The step must be positive for the loop to end.
	 */
	int ceilToStep(int value, int step) {
		int ceil = 0;
		
		while(value > ceil) {
			ceil += step;
			
			if(ceil < 0) {
				return Integer.MAX_VALUE;
			}
		}

		return ceil;
	}
	
	/**
	 * Keeps the leading digit and zero-fills the rest, e.g. 43210 gives 40000. Values up to 9,
	 * negatives included, come back unchanged.
	 */
	final int roundUp(int value) {
		int power = 0;
		
		while(value > 9) {
			power += 1;
			value /= 10;
		}
		
		for(int i = 0; i < power; i++) {
			value *= 10;
		}
		
		return value;
	}

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Reads the status from syncManager, not from the argument.
        switch (syncManager.getStatus()) {
            case FAILED:
            case COMPLETED:
                refreshGraph();
                break;
        }
    }

	private void buildGraphParams() {
		updateAxisLabels();
        
        // The first label shows immediately. Rotation is scheduled only when there is a second
        // label to switch to. Callbacks were cleared just before, so only one rotation chain runs.
        if(pendingTasks.size() > 0) {
        	pendingTasks.get(0).run();
        }
        
        if(pendingTasks.size() > 1) {
    		cancelLoad();
        }
	}

    private void updateAxisLabels() {
        // Cancel current rotation task
        handler.removeCallbacksAndMessages(null);
    }

	/**
	 * Schedules the next RotationTask after 3000 ms. RotationTask calls this again, so the cycle
	 * continues until updateAxisLabels clears the handler.
	 */
	final void cancelLoad() {
		handler.postDelayed(new RotationTask(this), 3000);
	}}
