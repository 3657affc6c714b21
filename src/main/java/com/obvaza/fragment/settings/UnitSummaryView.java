/*
 * Compound view that shows the current distance, volume and economy unit labels in upper case.
 * Every constructor inflates the same layout into the view itself. onConnecting sets the flag,
 * registers a shared-preference listener that receives this view, and refreshes the labels.
 * onConnected clears the flag and unregisters that listener.
 */
package com.obvaza.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.ConnectionCallback;
import com.obvaza.settings.UnitPreferences;

import java.util.Locale;

public class UnitSummaryView extends FrameLayout implements ConnectionCallback {
	public static final String TAG = UnitSummaryView.class.getSimpleName();
	boolean connected;
	TextView distanceView;
	TextView volumeView;
	TextView economyView;
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new UnitPreferenceChangeListener(this);

	public UnitSummaryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

	public UnitSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public UnitSummaryView(Context context) {
		super(context);
        init();
	}
	
	private void init() {
		// attachToRoot is true, so the layout's children become children of this FrameLayout and
		// findViewById can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_unit_summary, this, true);
		distanceView = (TextView)findViewById(R.id.unit_distance_text);
        volumeView = (TextView)findViewById(R.id.unit_volume_text);
        economyView = (TextView)findViewById(R.id.unit_economy_text);
	}

    final void updateLabels() {
        // Does nothing unless all three text views were found after inflation.
        if (distanceView != null && volumeView != null && economyView != null) {
            UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
            // Text is upper-cased with the default locale, so the result can differ with the
            // device language.
            distanceView.setText(unitPreferences.getCurrentDistanceLongLabel().toUpperCase(Locale.getDefault()));
            volumeView.setText(unitPreferences.getVolumeFullLabel(null).toUpperCase(Locale.getDefault()));
            economyView.setText(unitPreferences.getEconomyLabelLong(null).toUpperCase(Locale.getDefault()));
        }
    }

	@Override
	public void onConnecting() {
		connected = true;
		ServiceLocator.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);

		updateLabels();
	}

	@Override
	public void onConnected() {
		connected = false;
		ServiceLocator.getPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public void onDisconnected() {
	}

    /**
     * Returns the flag as last set by onConnecting or onConnected.
     */
    @Override
    public boolean isConnected() {
        return connected;
    }
}
