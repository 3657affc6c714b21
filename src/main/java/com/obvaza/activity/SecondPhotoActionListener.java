/*
 * Carries out the actions chosen in the attach-action dialog for the second repair photo. onStart
 * saves the photo to the device gallery, onStop opens the photo picker to replace it, and onPause
 * asks for confirmation before SecondPhotoDeleteListener removes it.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.obvaza.R;
import com.obvaza.callback.StateCallback;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.dialog.PhotoPickerDialogFragment;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;

class SecondPhotoActionListener implements StateCallback {

  final SecondPhotoLongClickListener parent;

  SecondPhotoActionListener(SecondPhotoLongClickListener l) {
    parent = l;
  }

  @Override public void onStart() {
    // photoEntryTwo must be non-null, and SecondPhotoLongClickListener only creates this listener
    // when it is. If decoding yields no bitmap, nothing is saved and no message appears.
    Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(parent.activity.photoEntryTwo.getContent());
    if (bitmap != null) {
      String imageSave = MediaStore.Images.Media.insertImage(parent.activity.getContentResolver(), bitmap,
          parent.activity.history.getType() + "_" + parent.activity.history.getDate(), parent.activity.history.getSysNote());
      // insertImage returns the saved image's URI string, or null on failure; one toast is shown
      // for a non-empty result and the other otherwise.
      if (!StringUtils.isEmpty(imageSave)) {
        ToastUtils.showLong(parent.activity.getString(2131624865));
      } else {
        ToastUtils.showLongWithDefaultIcon(parent.activity.getString(2131624400));
      }
    }
  }

  @Override public void onStop() {
    PhotoPickerDialogFragment.showDialog(parent.activity, 5,
        2);
  }

  @Override public void onPause() {
    ConfirmationDialogFragment
        .newInstance(parent.activity.getString(R.string.delete_photo_message),
            new SecondPhotoDeleteListener(SecondPhotoActionListener.this))
        .show(parent.activity.getSupportFragmentManager(), RepairEditActivity.TAG);
  }

}
