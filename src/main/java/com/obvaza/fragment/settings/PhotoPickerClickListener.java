/*
 * Opens the photo picker dialog with request codes 32 and 31, which
 * AccountSettingsFragment.onActivityResult handles as a gallery pick and a camera capture.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;

class PhotoPickerClickListener implements View.OnClickListener {
    final AccountSettingsFragment fragment;

    PhotoPickerClickListener(final AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhotoPickerDialogFragment.showDialog(
                fragment.getActivity(),
                32,
                31
        );
    }
}
