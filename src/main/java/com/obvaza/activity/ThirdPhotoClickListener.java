/*
 * Tapping the third photo slot opens the photo picker when photoEntryThree is null, or shows the
 * stored photo in a zoomable dialog when it is set.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obvaza.dialog.PhotoPickerDialogFragment;
import com.obvaza.dialog.ZoomableImageDialogFragment;
import com.obvaza.util.BitmapUtils;

class ThirdPhotoClickListener implements View.OnClickListener {

  final RepairEditActivity activity;

  ThirdPhotoClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    if (activity.photoEntryThree == null) {
      PhotoPickerDialogFragment.showDialog(activity, 6,
          3);
    } else {
      // The stored content is decoded for the screen's width before the bitmap goes to the dialog.
      int screenWidth = BitmapUtils.getScreenWidth(activity);
      Bitmap bitmap = BitmapUtils.decodeBase64Width(activity.photoEntryThree.getContent(), screenWidth);
      ZoomableImageDialogFragment.showDialog(activity, bitmap);
    }
  }

}
