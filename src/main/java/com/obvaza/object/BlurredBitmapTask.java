/*
 * Main-thread step that hands the blurred photo bitmap from loadCarImage to the loader's secondary
 * image. It does nothing once the loader is released or its secondary image is gone.
 */
package com.obvaza.object;

import android.graphics.Bitmap;

import com.obvaza.util.BitmapUtils;

class BlurredBitmapTask implements Runnable {

    final CarImageLoader controller;
    final Bitmap bitmap;

    BlurredBitmapTask(CarImageLoader controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (controller.secondaryImage != null && !controller.released) {
            BitmapUtils.setImageBitmapRecycling(controller.secondaryImage, bitmap);
        }
    }
}
