/*
 * Loads one review thumbnail. The background step fetches the stored base64 photo string for a
 * comment id and decodes it to the thumbnail size. onPostExecute shows and caches the bitmap only
 * if the ImageView is still tagged with that id, and a bitmap that will not be shown is recycled.
 */
package com.obvaza.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

import java.lang.ref.WeakReference;

class ReviewPhotoTask extends BaseAsyncTask<String, Void, Bitmap>{
	final ReviewCursorAdapter2 owner;
	private Animation fadeAnimation;	
	/**
	 * A weak reference, so a pending task does not keep a discarded row view alive.
	 */
	private final WeakReference<ImageView> imageRef;
	private long commentId;
	private boolean fromCache = false;


	public ReviewPhotoTask(ReviewCursorAdapter2 owner,ImageView imageView, long id) {
		super();
		this.owner = owner;
		imageRef = new WeakReference<ImageView>(imageView);
		this.commentId = id;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap result = null;
		try{
	        fadeAnimation = new AlphaAnimation(0, 1);
	        fadeAnimation.setInterpolator(new DecelerateInterpolator());
	        fadeAnimation.setDuration(300);
			String photo64 = owner.commentManager.getPhotoString(commentId);
			if (photo64 != null){
				fromCache = true;
			    result = BitmapUtils.decodeBase64Width(photo64, owner.thumbnailSize);
			}
		}catch(Exception e){
			Log.e(ReviewCursorAdapter2.TAG, e.toString());
		}
		return result;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		ImageView imageView = imageRef.get();
		if (imageView != null && imageView.getTag().equals(Long.valueOf(commentId))){
			if (result != null) {
					imageView.setImageBitmap(result);
					imageView.setAnimation(fadeAnimation);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					owner.imageCache.put(Long.valueOf(commentId), result);
			}else{
				imageView.setImageResource(R.drawable.icon_no_photos);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// only ask for the photo when none was stored locally
				if (!fromCache){
			    	owner.commentManager.requestPhotoString(commentId);
				}
			}
		}else if (result != null){
			// The view is gone or now shows another comment, and this bitmap was never cached, so
			// its memory is freed at once.
			result.recycle();
		}	
	}

}
