/*
 * Click handler for the storage-read rationale snackbar's OK button: onClick asks the stored
 * fragment for READ_EXTERNAL_STORAGE using the stored request code, so the grant result is
 * delivered to that fragment.
 */
package com.obvaza.util;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;

final class ReadStorageRationaleListener implements View.OnClickListener {

        final Fragment fragment;
        final int requestCode;

        ReadStorageRationaleListener(Fragment fragment, int requestCode ){
            this.fragment = fragment;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            fragment.requestPermissions(new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE },
                    requestCode);
        }
    }
