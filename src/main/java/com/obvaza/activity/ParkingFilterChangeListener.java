package com.obvaza.activity;

import android.database.Cursor;
import android.widget.RadioGroup;

import com.obvaza.R;

/**
 * Draws the route from the selected spot by the checked travel mode (car, walk or bike).
 */
class ParkingFilterChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final ParkingActivity activity;

    ParkingFilterChangeListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Cursor cursor = activity.adapter.getCursor();
        // A cleared group, or no spot to route from, draws nothing.
        if (checkedId == -1 || cursor == null || !cursor.moveToPosition(activity.adapter.getSelectedPosition())) {
            return;
        }
        String mode = "driving";
        if (checkedId == R.id.rb_walk) {
            mode = "walking";
        } else if (checkedId == R.id.rb_bike) {
            mode = "bicycling";
        }
        activity.loadNearbySpots(cursor.getFloat(cursor.getColumnIndex("ParkingLat")),
                cursor.getFloat(cursor.getColumnIndex("ParkingLng")), "&mode=" + mode);
    }
}
