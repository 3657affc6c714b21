/*
 * Opens a TimePickerFragment preset to the fuel entry's time, with GasTimePickedListener receiving
 * the choice. It does nothing while no fuel entry is loaded.
 */
package com.obvaza.activity;

import android.util.Log;
import android.view.View;

import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.util.ToastUtils;

class GasTimeClickListener implements View.OnClickListener {
    
    final GasDetailActivity activity;
    GasTimeClickListener(GasDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        if (activity.fuel == null) return;

        // The picker is shown only when no fragment with its tag exists, which keeps repeated taps
        // from stacking pickers.
        if (activity.getSupportFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
            TimePickerFragment newPickerFragment = new TimePickerFragment();

            // The time must be hour:minute. If parsing fails, an error toast appears and the
            // picker still opens, at 0:00 or with only the hour set.
            String[] hourArray = activity.fuel.getTime().split(":");
            
            int hour = 0;
            int minute = 0;
            
            try {
                hour = Integer.parseInt(hourArray[0]);
                minute = Integer.parseInt(hourArray[1]);
            } catch (Exception e) {
                Log.e(GasDetailActivity.TAG, e.toString());
                ToastUtils.showLongWithDefaultIcon("Error in time format");
            }

            newPickerFragment.setInitialTime(hour, minute);
            newPickerFragment.setListener(new GasTimePickedListener(this));

            newPickerFragment.show(activity.getSupportFragmentManager(), TimePickerFragment.TAG);
        }
    }
}
