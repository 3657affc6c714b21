/*
 * Carries out the three actions offered for the third photo of RepairEditActivity, reached through
 * the parent long-click listener. onStart saves the photo to the device gallery, onStop opens the
 * photo picker dialog, and onPause asks for confirmation before DeletePhotoCallback removes it.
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

class AttachActionCallback implements StateCallback {
    final AttachLongClickListener parent;

    AttachActionCallback(AttachLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        // The stored content is Base64 text decoded into a Bitmap. If decoding yields null,
        // nothing is saved and no toast appears.
        Bitmap bmp = BitmapUtils.decodeBase64Bitmap(parent.activity.photoEntryThree.getContent());
        if (bmp != null) {
            // The gallery title joins the history's type and date with an underscore. The
            // history's system note becomes the image description.
            String result = MediaStore.Images.Media.insertImage(parent.activity.getContentResolver(), bmp, parent.activity.history.getType() + "_" + parent.activity.history.getDate(), parent.activity.history.getSysNote());
            // insertImage returns the new image's URI string, or null when the insert fails. An
            // empty or null result is therefore reported as a save error.
            if (StringUtils.isEmpty(result)) {
                ToastUtils.showLong(parent.activity.getString(R.string.error_save_image));
            } else {
                ToastUtils.showLongWithDefaultIcon(parent.activity.getString(R.string.image_saved_in_gallery));
            }
        }
    }

    @Override
    public void onStop() {
        PhotoPickerDialogFragment.showDialog(parent.activity, 6, 3);
    }

    @Override
    public void onPause() {
        ConfirmationDialogFragment dlg = ConfirmationDialogFragment.newInstance(parent.activity.getString(R.string.confirm_delete), new DeletePhotoCallback(this));
        // The deletion itself happens only in DeletePhotoCallback.onEnd, after the user confirms
        // this dialog.
        dlg.show(parent.activity.getSupportFragmentManager(), RepairEditActivity.TAG);
    }
}
