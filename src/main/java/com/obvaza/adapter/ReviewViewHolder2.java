/*
 * Caches the user, title, date, stats and thumbnail views of one review row.
 */
package com.obvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReviewViewHolder2{
	final ReviewCursorAdapter2 owner;
	
	ReviewViewHolder2(ReviewCursorAdapter2 owner){
		this.owner = owner;
	}

	TextView userText;
	TextView titleText;
	TextView dateText;
	TextView statsText;
	ImageView thumbnail;
}
