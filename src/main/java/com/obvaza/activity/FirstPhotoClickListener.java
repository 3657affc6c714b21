/*
 * Tapping the first photo slot opens the photo picker when the slot is empty, or shows the stored
 * photo in a zoomable dialog when it is filled.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;
import com.obvaza.dialog.ZoomableImageDialogFragment;
import com.obvaza.util.BitmapUtils;

class FirstPhotoClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  FirstPhotoClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    if (activity.photoEntryOne == null) {
      // These are the same picker arguments as FirstPhotoActionListener.onStop, so tapping an
      // empty slot and choosing replace open the same picker.
      PhotoPickerDialogFragment.showDialog(activity, 4,
          1);
    } else {
      int screenWidth = BitmapUtils.getScreenWidth(activity);
      Bitmap bitmap = BitmapUtils.decodeBase64Width(activity.photoEntryOne.getContent(), screenWidth);
      ZoomableImageDialogFragment.showDialog(activity, bitmap);

    }
  }

}
