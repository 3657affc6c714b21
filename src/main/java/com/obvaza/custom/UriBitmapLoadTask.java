/*
 * Decodes the UriSquareImageView's uri into a bitmap of the requested size off the UI thread, then
 * shows it, or shows the placeholder when decoding yields null.
 */
package com.obvaza.custom;

import android.graphics.Bitmap;
import android.net.Uri;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

class UriBitmapLoadTask extends BaseAsyncTask<Void, Void, Bitmap> {
    final int width;
    final int height;
    final UriSquareImageView view;
    final Uri uri;

    UriBitmapLoadTask(UriSquareImageView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        // The uri is captured now so onPostExecute can tell whether the view was given another one
        // meanwhile; that check compares references, so an equal but separate Uri object counts as
        // changed.
        this.uri = view.uri;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A null uri skips decoding, so an attached view with an unchanged uri shows the
        // placeholder.
        return uri != null ? BitmapUtils.loadBitmapFromUri(ObvaZaApplication.getInstance(),
                uri, width, height) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        // A detached view, or one given another path since, gets nothing; the bitmap is recycled
        // because no view will display it.
        if (!view.attached || view.uri != uri) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }

        if (bitmap != null) {
            view.setBitmap(bitmap);
        } else {
            view.showPlaceholder();
        }
    }
}
