/*
 * Deletes the second photo after the user confirms and puts back the centered camera placeholder.
 */
package com.obvaza.activity;

import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.callback.StartStopCallback;

class SecondPhotoDeleteListener implements StartStopCallback {

  final SecondPhotoActionListener parent;

  SecondPhotoDeleteListener(SecondPhotoActionListener l) {
    parent = l;
  }

  @Override public void onBegin() {
    // NO-OP
  }

  @Override public void onEnd() {
    parent.parent.activity.photoEntryTwo.markDeleted();
    // Nulling the field makes SecondPhotoClickListener treat the slot as empty and
    // SecondPhotoLongClickListener ignore long presses. markDeleted must come first, while the
    // reference still exists.
    parent.parent.activity.photoEntryTwo = null;
    parent.parent.activity.photoViewTwo.setScaleType(ImageView.ScaleType.CENTER);
    parent.parent.activity.photoViewTwo
        .setImageResource(R.drawable.ic_action_photo_camera_highlight);
  }

}
