/*
 * Shows review comments from a cursor with the user, date, title, view and like counts, and a
 * thumbnail. A thumbnail comes from a per-adapter BitmapCache when present; otherwise a
 * placeholder is shown and a ReviewPhotoTask loads the photo string and fills the cache. Rows with
 * no title trigger a metadata request through CommentRepository. getItem turns the cursor row at a
 * position into a LookupItem.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CommentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.LookupItem;
import com.obvaza.object.BitmapCache;
import com.obvaza.settings.DateHelper;

public class ReviewCursorAdapter2 extends CursorAdapter{
	/**
	 * Log tag, also used by ReviewPhotoTask.
	 */
	public static final String TAG = "j";
	LayoutInflater inflater;
	 	
	DateHelper formatter = ServiceLocator.getDateHelper();
	CommentRepository commentManager = ServiceLocator.getCommentRepository();
	/**
	 * Cached thumbnails keyed by comment id, filled by ReviewPhotoTask and emptied by clearCache.
	 */
	BitmapCache imageCache;
	int thumbnailSize;
	
	public ReviewCursorAdapter2(Context context) {
		super(context, null, 0);
		inflater = LayoutInflater.from(context);
		imageCache = new BitmapCache();
		// Decode size for thumbnails, taken from a dimension resource and rounded to whole pixels.
		thumbnailSize = Math.round(context.getResources().getDimension(R.dimen.im_email_payment)); 
	}

	private void setTextOrBlank(TextView tView, String text){
		// A null view is ignored; a null text blanks the view so a recycled row loses its old
		// text.
		if (text == null || tView == null){
			if (tView != null){
				tView.setText("");
			}
		}else if (text.equals("null")){
			// a literal "null" string is shown as blank
			tView.setText("");
		}else{
			tView.setText(text);
		}	
	}
	
	public void clearCache(){		
		imageCache.clear();
	}
	
	@Override
	public Object getItem(int position) {
		Cursor cursor = getCursor();
		// Moves the shared cursor to the requested row. Values are copied out because the cursor
		// may be moved again afterwards.
		cursor.moveToPosition(position);
		
		LookupItem item = new LookupItem();
		item.setId(cursor.getInt(cursor.getColumnIndex("CommID")));
		item.setName(cursor.getString(cursor.getColumnIndex("CommUserName")));
		item.setLabel(cursor.getString(cursor.getColumnIndex("CommDesc")));
		item.setCode(cursor.getString(cursor.getColumnIndex("CommTitle")));
		// Counts go into fields named for other purposes: view count into startYear, like count
		// into endYear, dislike count into sortOrder, date into description and time into notes.
		// Readers must use the matching getters.
		item.setStartYear(cursor.getInt(cursor.getColumnIndex("CommViewCount")));
		item.setEndYear(cursor.getInt(cursor.getColumnIndex("CommLikeCount")));
		item.setSortOrder(cursor.getInt(cursor.getColumnIndex("CommDislikeCount")));
		item.setDescription(cursor.getString(cursor.getColumnIndex("CommDate")));
		item.setNotes(cursor.getString(cursor.getColumnIndex("CommTime")));
		item.setMake(commentManager.getPhotoString(item.getId()));
		
		return item;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ReviewViewHolder2 holder = (ReviewViewHolder2)view.getTag();
		long id = cursor.getLong(cursor.getColumnIndex("CommID"));
		String userName = cursor.getString(cursor.getColumnIndex("CommUserName"));
		String date = cursor.getString(cursor.getColumnIndex("CommDate"));
		String title = cursor.getString(cursor.getColumnIndex("CommTitle"));
		int views = cursor.getInt(cursor.getColumnIndex("CommViewCount"));
		int likes = cursor.getInt(cursor.getColumnIndex("CommLikeCount"));
		
		setTextOrBlank(holder.userText, userName);
		setTextOrBlank(holder.dateText, formatter.isoToUserDate(date));
		setTextOrBlank(holder.titleText, title);
		setTextOrBlank(holder.statsText, views + " Views, " + likes + " Likes");
		
		// Tagging the thumbnail with the boxed Long id lets ReviewPhotoTask check that the view
		// was not rebound to another comment before it sets its result.
		holder.thumbnail.setTag(id);
		
	    Bitmap cachedImage = imageCache.get(id);
	    // A recycled bitmap cannot be drawn, so it is treated like a cache miss and reloaded.
	    if (cachedImage != null && !cachedImage.isRecycled()){
	        holder.thumbnail.setImageBitmap(cachedImage);
	        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    }else {
	        holder.thumbnail.setImageResource(R.drawable.icon_no_photos);
	        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        new ReviewPhotoTask(this, holder.thumbnail, id).executeTask();
	    }
	
	    if (title == null || title.length() < 1){
			commentManager.requestMetaData(id);
	    }

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View item = inflater.inflate(R.layout.list_item_my_review_2, parent, false);
        ReviewViewHolder2 holder = new ReviewViewHolder2(this);
        holder.userText = (TextView)item.findViewById(R.id.text_user_name);
        holder.titleText = (TextView)item.findViewById(R.id.text_review_title);
        holder.dateText = (TextView)item.findViewById(R.id.text_date_time);
        holder.statsText = (TextView)item.findViewById(R.id.text_review_stats);
        holder.thumbnail = (ImageView)item.findViewById(R.id.image_photo);
        item.setTag(holder);
        return item;
	}
}
