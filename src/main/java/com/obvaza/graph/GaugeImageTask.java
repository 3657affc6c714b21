/*
 * Decodes the warning light, the dial background and the needle, all scaled to the owner's
 * lastWidth, off the main thread. The needle and background are combined into a clipped layer,
 * whose level is later set by RPM updates. Back on the main thread, it recycles and replaces the
 * needle image, then sets the warning bitmap, which the bitmap field carries over from the
 * background step.
 */
package com.obvaza.graph;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

class GaugeImageTask extends BaseAsyncTask<Void, Void, Drawable>
{
    Bitmap bitmap;
    final EngineGaugeView owner;


    GaugeImageTask(EngineGaugeView owner)
    {
        this.owner = owner;
    }

    @Override
    protected Drawable doInBackground(Void... params)
    {
        Bitmap dial = BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.warning, owner.lastWidth);
        bitmap = dial;
        Bitmap back = BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.dash_0_grey, owner.lastWidth);
        Bitmap needle = BitmapUtils.decodeResourceScaled(ObvaZaApplication.getInstance().getResources(), R.drawable.needle, owner.lastWidth);
        BitmapDrawable drawable = new BitmapDrawable(ObvaZaApplication.getInstance().getResources(), needle);
        BitmapDrawable backDrawable = new BitmapDrawable(ObvaZaApplication.getInstance().getResources(), back);
        return BitmapUtils.createClippedLayer(drawable, backDrawable);
    }

    @Override
    protected void onPostExecute(Drawable result)
    {
        super.onPostExecute(result);
        // Skips the update when the content view was never created.
        if (owner.needleImage != null) {
            BitmapUtils.recycleImageViewBitmap(owner.needleImage);
            owner.needleImage.setImageDrawable(result);
            BitmapUtils.setImageBitmapRecycling(owner.warningImage, bitmap);
        }
        // Drops the reference once the warning image owns the bitmap.
        bitmap = null;
    }
}
