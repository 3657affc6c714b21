/*
 * Click handler for the camera rationale snackbar's OK button: onClick asks the stored fragment
 * for the CAMERA permission with the stored request code, so the result reaches that fragment's
 * callback.
 */
package com.obvaza.util;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;

final class CameraRationaleListener implements View.OnClickListener {

        final Fragment fragment;
        final int requestCode;

        CameraRationaleListener(Fragment fragment, int requestCode) {
            this.fragment = fragment;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            fragment.requestPermissions(new String[] {
                    Manifest.permission.CAMERA },
                    requestCode);
        }
    }
