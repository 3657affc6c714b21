/*
 * Caches the date, name, description and photo views of one comment row.
 */
package com.obvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder{
	final CommentCursorAdapter owner;
	
	CommentViewHolder(CommentCursorAdapter owner){
		this.owner = owner;
	}

	TextView dateText;
	TextView nameText;
	TextView descText;
	ImageView photo;

}
