/*
 * Main-thread step that installs the full-size drawable bitmap from renderCarImage in the loader's
 * primary image. It is skipped after release or once the primary image has been cleared.
 */
package com.obvaza.object;

import android.graphics.Bitmap;

import com.obvaza.util.BitmapUtils;

class PlaceholderBitmapTask implements Runnable {

    final CarImageLoader controller;
    final Bitmap bitmap;

    PlaceholderBitmapTask(CarImageLoader controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (controller.primaryImage != null && !controller.released) {
            BitmapUtils.setImageBitmapRecycling(controller.primaryImage, bitmap);
        }
    }
}
