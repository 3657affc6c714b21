package com.obvaza.dialog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery picker. Like the camera, it is started from the activity, so the picked image
 * arrives in the activity's onActivityResult under the gallery request code.
 */
class PickGalleryClickListener implements View.OnClickListener {

    final PhotoPickerDialogFragment fragment;

    PickGalleryClickListener(PhotoPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        fragment.getActivity().startActivityForResult(pickIntent, fragment.getRequestCodeForGallery());
        fragment.dismissAllowingStateLoss();
    }
}
