/*
 * Shows comment rows from a cursor: the date and time joined, the user name, the text, and a user
 * photo loaded off the UI thread. newView builds a CommentViewHolder for each inflated row, and
 * bindView fills it and starts a CommentPhotoTask for the row's position.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.BitmapUtils;

public class CommentCursorAdapter extends CursorAdapter{
	int itemWidth;
	 	
	public CommentCursorAdapter(Context context) {
		// No cursor and flags of 0 at construction, so rows appear only after a cursor is supplied
		// later, and no automatic requery is registered.
		super(context, null, 0);
		// The screen width is kept so CommentPhotoTask can decode photos at 30 percent of it.
		itemWidth = BitmapUtils.getScreenWidth(context);
	}

	Context getContext() {
		return mContext;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		CommentViewHolder holder = (CommentViewHolder)view.getTag();
		String userName = cursor.getString(cursor.getColumnIndex("CommentUserName"));
		String date = cursor.getString(cursor.getColumnIndex("CommentDate"));
		String time = cursor.getString(cursor.getColumnIndex("CommentTime"));
		String descr = cursor.getString(cursor.getColumnIndex("CommentDesc"));
		holder.dateText.setText(date + " / " + time);
		holder.nameText.setText(userName);
		holder.descText.setText(descr);
		// the position tag lets the photo task detect a recycled row
		holder.photo.setTag(cursor.getPosition());
		// A new task starts on every bind, including rebinds of recycled rows, and each task keeps
		// the position it was started for.
		new CommentPhotoTask(this, holder.photo, cursor.getPosition()).execute(userName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflate =  LayoutInflater.from(context);
        CommentViewHolder holder = new CommentViewHolder(this);
        View item = inflate.inflate(R.layout.list_item_comment, parent, false);
        holder.dateText = (TextView)item.findViewById(R.id.text_comment_date);
        holder.nameText = (TextView)item.findViewById(R.id.text_comment_name);
        holder.descText = (TextView)item.findViewById(R.id.text_desc);
        
        holder.photo = (ImageView)item.findViewById(R.id.image);
        item.setTag(holder);
        return item;
	}
}
