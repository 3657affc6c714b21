/*
 * Loads the current car bitmap, sized to the CarImageView's width, on a worker thread and puts it
 * in the view on the UI thread. It fades the image in only when BitmapUtils.getBitmapSize differs
 * from the value the view stored after the previous load.
 */
package com.obvaza.custom;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

class CarImageLoadTask extends BaseAsyncTask<Void, Void, Bitmap> {
    /**
     * The width is captured at construction, so resizing the view afterwards doesn't change this
     * load.
     */
    final int targetSize;
    final CarImageView view;
    int sampleSize;
    Animation animation;
    CarImageLoadTask(CarImageView view) {
        sampleSize = 0;
        this.view = view;
        targetSize = view.width;
    }

    @Override
    protected void onPreExecute() {
        animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = view.appState.getCurrentCarBitmap(targetSize);
        sampleSize = BitmapUtils.getBitmapSize(bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A result for a detached view is dropped. Otherwise the view's current bitmap goes
        // through BitmapUtils.recycleImageViewBitmap before the new one is set, and the stored
        // size is updated so an equal size next time skips the fade.
        if (view.attached) {
            BitmapUtils.recycleImageViewBitmap(view);
            view.setImageBitmap(bitmap);
            if (view.loadAttempts != sampleSize) {
                view.startAnimation(animation);
            }
            view.loadAttempts = sampleSize;
        }
    }
}
