/*
 * Share-ride button handler. Only when PermissionChecker.checkLocationPermission returns true does
 * it start the "ASCL" action through ServiceLauncher and show a long, centered toast with the
 * view_share_ride_toast layout; otherwise nothing further happens here.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ViewUtils;

/**
 * Button handler for share-ride event.
 *
 */
class ParkingShareClickListener implements View.OnClickListener {

    private final ParkingActivity activity;

    ParkingShareClickListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PermissionChecker.checkLocationPermission((Activity) activity, (View) activity.progressView, 2)) {
            ServiceLauncher.getInstance(activity.getApplicationContext()).
                    startAction("ASCL");

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The toast is built by hand with setView so it can carry the custom layout, which
            // ViewUtils styles before it is attached.
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            // Inflated with no parent, so layout params on the root of the layout file are not
            // applied.
            View layout = inflater.inflate(R.layout.view_share_ride_toast, null);
            ViewUtils.styleToastView(layout);

            toast.setView(layout);
            toast.show();
        }
    }
}
