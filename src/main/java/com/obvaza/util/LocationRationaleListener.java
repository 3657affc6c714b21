/*
 * Click handler for the location rationale snackbar's OK button: onClick requests
 * ACCESS_FINE_LOCATION through ActivityCompat on the stored activity, passing the stored request
 * code so the activity's result callback can recognise the reply.
 */
package com.obvaza.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class LocationRationaleListener implements View.OnClickListener {
        final Activity activity;
        final int requestCode;
        LocationRationaleListener(Activity activity, int rc ){
          this.activity = activity;
            this.requestCode = rc;
        }
        @Override
        public void onClick(View view) {
            ActivityCompat.requestPermissions(activity, new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION },
                    requestCode);
        }
    }
