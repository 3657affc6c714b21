/*
 * Main-thread step that installs the full-size photo bitmap from loadCarImage in the primary
 * image. It uses BitmapUtils.setImageBitmapRecycling, then ImageView.setImageBitmap, and does
 * nothing after release.
 */
package com.obvaza.object;

import android.graphics.Bitmap;

import com.obvaza.util.BitmapUtils;

class ThumbnailBitmapTask implements Runnable {

    final CarImageLoader controller;
    final Bitmap bitmap;

    ThumbnailBitmapTask(CarImageLoader controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (controller.primaryImage != null && !controller.released) {
            BitmapUtils.setImageBitmapRecycling(controller.primaryImage, bitmap);
            controller.primaryImage.setImageBitmap(bitmap);
        }
    }
}
