/*
 * Decodes an image from a string on an Android AsyncTask and shows it in an ImageView, with an
 * optional fade-in. load records a weak reference to the view, caps the decode size at the screen
 * width, builds the optional 300 ms animation and executes. doInBackground passes the first string
 * to BitmapUtils.decodeBase64Width, and onPostExecute hands the result to showBitmap.
 */
package com.obvaza.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.obvaza.util.BitmapUtils;

import java.lang.ref.WeakReference;

public class BitmapLoadTask extends AsyncTask
{
  public static final String TAG = "d";
  private WeakReference<ImageView> imageRef;
  private int maxSize;
  private Animation fadeAnimation;

  protected Object doInBackground(Object[] params)
  {
    return decodeBitmap((String[])params);
  }

  protected void onPostExecute(Object result)
  {
    showBitmap((Bitmap)result);
  }

  protected Bitmap decodeBitmap(String... sources)
  {
    return BitmapUtils.decodeBase64Width(sources[0], this.maxSize);
  }

  protected void showBitmap(Bitmap bitmap)
  {
    // The bitmap is applied only while the view is still reachable and the bitmap exists and is
    // not recycled; otherwise the result is dropped.
    if ((this.imageRef != null) && (this.imageRef.get() != null) && (bitmap != null) && (!bitmap.isRecycled()))
    {
      ImageView imageView = this.imageRef.get();
      imageView.setImageBitmap(bitmap);
      if (this.fadeAnimation != null)
        imageView.setAnimation(this.fadeAnimation);
    }
  }

  public void load(ImageView imageView, String source, boolean fade)
  {
    this.imageRef = new WeakReference<>(imageView);
    this.maxSize = BitmapUtils.getScreenWidth(imageView.getContext());
    if (fade)
    {
      this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
      this.fadeAnimation.setInterpolator(new DecelerateInterpolator());
      this.fadeAnimation.setDuration(300L);
    }
    execute(new String[] { source });
  }
}
