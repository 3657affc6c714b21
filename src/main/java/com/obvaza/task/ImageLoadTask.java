/*
 * Loads the session user's photo in the background and places it in an ImageView held by weak
 * reference. The constructor records the view and the screen width. doInBackground builds the
 * optional fade and asks ServiceLocator's user session for a bitmap sized to 30% of the screen
 * width, and onPostExecute sets it if the view is still reachable.
 */
package com.obvaza.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.obvaza.application.ServiceLocator;
import com.obvaza.util.BitmapUtils;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends
		BaseAsyncTask<String, Void, Bitmap> {
	public static final String TAG = "g";

	private Animation fadeAnimation;

	boolean fade;

	int maxSize = 0;

	WeakReference<? extends ImageView> imageRef;

	public ImageLoadTask(ImageView imageView, boolean fade) {
		this.imageRef = new WeakReference<ImageView>(imageView);
		configure(imageView.getContext(), fade);
	}

	private void configure(Context context, boolean fade) {
		maxSize = BitmapUtils.getScreenWidth(context);
		this.fade = fade;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		if (fade) {
			fadeAnimation = new AlphaAnimation(0, 1);
			fadeAnimation.setInterpolator(new DecelerateInterpolator());
			fadeAnimation.setDuration(300);
		}

		// Example: a 1080 px wide screen requests a 324 px bitmap.
		int renderWidth = (int) (maxSize * .3);
		Bitmap bitmap = ServiceLocator.getUserSession().getPhotoBitmap(renderWidth);

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (imageRef != null && imageRef.get() != null && result != null
				&& !result.isRecycled()) {
			final ImageView imageView = imageRef.get();
			imageView.setImageBitmap(result);

            if (fadeAnimation != null)
			    imageView.setAnimation(fadeAnimation);
		}
	}
}
