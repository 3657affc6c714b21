/*
 * Tapping the second photo slot opens the photo picker when the slot is empty, or shows the stored
 * photo in a zoomable dialog when it is filled.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;
import com.obvaza.dialog.ZoomableImageDialogFragment;
import com.obvaza.util.BitmapUtils;

class SecondPhotoClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  SecondPhotoClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    if (activity.photoEntryTwo == null) {
      // These are the same picker arguments as SecondPhotoActionListener.onStop, so tapping an
      // empty slot and choosing replace open the same picker.
      PhotoPickerDialogFragment.showDialog(activity, 5,
          2);
    } else {
      int screenWidth = BitmapUtils.getScreenWidth(activity);
      Bitmap bitmap = BitmapUtils.decodeBase64Width(activity.photoEntryTwo.getContent(), screenWidth);
      ZoomableImageDialogFragment.showDialog(activity, bitmap);
    }
  }

}
