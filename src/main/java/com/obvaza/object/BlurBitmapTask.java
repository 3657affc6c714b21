/*
 * Main-thread step that installs the blurred drawable bitmap from renderCarImage into the loader's
 * secondary image through BitmapUtils.setImageBitmapRecycling, then calls System.gc().
 */
package com.obvaza.object;

import android.graphics.Bitmap;

import com.obvaza.util.BitmapUtils;

class BlurBitmapTask implements Runnable {

    final CarImageLoader controller;
    final Bitmap bitmap;

    BlurBitmapTask(CarImageLoader controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // release sets secondaryImage to null, so a task posted before release does nothing.
        if (controller.secondaryImage != null) {
            BitmapUtils.setImageBitmapRecycling(controller.secondaryImage, bitmap);
            System.gc();
        }
    }
}
