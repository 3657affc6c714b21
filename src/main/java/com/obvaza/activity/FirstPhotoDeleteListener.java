/*
 * Deletes the first photo after the user confirms and puts back the centered camera placeholder.
 */
package com.obvaza.activity;

import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.callback.StartStopCallback;

class FirstPhotoDeleteListener implements StartStopCallback {

  final FirstPhotoActionListener parent;

  FirstPhotoDeleteListener(FirstPhotoActionListener l) {
    parent = l;
  }

  @Override public void onBegin() {
    // NO-OP
  }

  @Override public void onEnd() {
    parent.parent.activity.photoEntryOne.markDeleted();
    // Nulling the field makes FirstPhotoClickListener treat the slot as empty and
    // FirstPhotoLongClickListener ignore long presses. markDeleted must come first, while the
    // reference still exists.
    parent.parent.activity.photoEntryOne = null;
    parent.parent.activity.photoViewOne.setScaleType(ImageView.ScaleType.CENTER);
    parent.parent.activity.photoViewOne
        .setImageResource(R.drawable.ic_action_photo_camera_highlight);
  }

}
