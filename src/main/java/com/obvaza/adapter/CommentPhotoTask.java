/*
 * Loads one commenter's photo for a comment row. A placeholder is shown first, then the background
 * step reads a base64 string for the user name from a content provider and decodes it. The result
 * is shown only if the ImageView still carries the same position tag.
 */
package com.obvaza.adapter;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.provider2.UserPhotoTable;
import com.obvaza.util.BitmapUtils;

class CommentPhotoTask extends AsyncTask<String, Void, Bitmap>{
	final CommentCursorAdapter owner;
	private Animation fadeAnimation;	
	private ImageView imageView;
	private int position;


	public CommentPhotoTask(CommentCursorAdapter owner, ImageView imageView, int position) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		imageView.setImageResource(R.drawable.icon_user_placeholder);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadPhoto(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showPhoto(result);
	}

	protected Bitmap loadPhoto(String... params) {
		String photo64 = null;
		// sqlEscapeString quotes the name and doubles any embedded single quotes, so O'Neil
		// becomes 'O''Neil' in the where clause.
		String where = "UPTUserName=" + DatabaseUtils.sqlEscapeString(String.valueOf(params[0]));
		Cursor c = null;
		try {
			c = owner.getContext().getContentResolver().query(UserPhotoTable.getContentUri("com.obvaza"),
				null, where, null, null);
			if (c.moveToFirst()){
                photo64 = c.getString(c.getColumnIndex("UPTPhotoStr"));
			}
		} finally {
            if (c != null){
                c.close();
            }
        }
		
        // The fade is built here in the background step and read later in showPhoto, after
        // onPostExecute.
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(300);
        
        // The decode width is 30 percent of the screen width, for example 324 pixels on a screen
        // 1080 pixels wide.
        return BitmapUtils.decodeBase64Width(photo64, (int)(owner.itemWidth * 0.3));
		
	}

	protected void showPhoto(Bitmap bitmap) {
		if (imageView != null && imageView != null) {
			if (((Integer)imageView.getTag()).intValue() == position) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					imageView.setAnimation(fadeAnimation);
				}
			}
		}
	}
}
