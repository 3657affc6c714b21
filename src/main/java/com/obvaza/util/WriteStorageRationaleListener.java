/*
 * Click handler for the storage-write rationale snackbar's OK button: onClick requests
 * WRITE_EXTERNAL_STORAGE through ActivityCompat on the stored activity with the stored request
 * code, so the activity, not a fragment, receives the result.
 */
package com.obvaza.util;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

final class WriteStorageRationaleListener implements View.OnClickListener {
        final AppCompatActivity activity;
        final int requestCode;

        WriteStorageRationaleListener(AppCompatActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            ActivityCompat.requestPermissions(activity, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    requestCode);
        }
    }
