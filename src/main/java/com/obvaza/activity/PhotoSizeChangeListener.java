/*
 * Decodes RepairEditActivity's up to three stored photos from Base64 at the width reported by the
 * size callback. Each decoded bitmap goes into its image view. Every slot is handled on its own,
 * so a missing entry or a failed decode leaves that view's current image in place.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;

import com.obvaza.callback.SecondPairCallback;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;

class PhotoSizeChangeListener implements SecondPairCallback {
    final RepairEditActivity activity;

    PhotoSizeChangeListener(RepairEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondPair(int width, int height) {
        AppLogger.logDebug(RepairEditActivity.TAG, "onSizeChanged");
        if (activity.photoEntryOne != null) {
            // The decoder gets only the reported width.
            Bitmap bmp = BitmapUtils.decodeBase64Width(activity.photoEntryOne.getContent(), width);
            if (bmp != null) {
                activity.photoViewOne.setImageBitmap(bmp);
            }
        }

        if (activity.photoEntryTwo != null) {
            Bitmap bmp = BitmapUtils.decodeBase64Width(activity.photoEntryTwo.getContent(), width);
            if (bmp != null) {
                activity.photoViewTwo.setImageBitmap(bmp);
            }
        }

        if (activity.photoEntryThree != null) {
            Bitmap bmp = BitmapUtils.decodeBase64Width(activity.photoEntryThree.getContent(), width);
            if (bmp != null) {
                activity.photoViewThree.setImageBitmap(bmp);
            }
        }
    }
}
