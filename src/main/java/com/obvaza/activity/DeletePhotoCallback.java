/*
 * Deletes the third photo after the user confirms in the dialog opened by AttachActionCallback.
 * onBegin does nothing.
 */
package com.obvaza.activity;

import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.callback.StartStopCallback;

class DeletePhotoCallback implements StartStopCallback {
    final AttachActionCallback callback;

    DeletePhotoCallback(AttachActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
        // Setting the field to null makes later long presses return false in
        // AttachLongClickListener. It also makes PhotoSizeChangeListener skip this slot.
        callback.parent.activity.photoEntryThree.markDeleted();
        callback.parent.activity.photoEntryThree = null;
        // CENTER scale shows the take-photo placeholder at its own size instead of stretching it.
        callback.parent.activity.photoViewThree.setScaleType(ImageView.ScaleType.CENTER);
        callback.parent.activity.photoViewThree.setImageResource(R.drawable.take_photo);
    }
}
