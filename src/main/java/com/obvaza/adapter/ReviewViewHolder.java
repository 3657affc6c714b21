/*
 * Holds a review row's author, date, rating and text views, which ReviewCursorAdapter.newView sets
 * and bindView reads back from the tag.
 */
package com.obvaza.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class ReviewViewHolder {

    final ReviewCursorAdapter adapter;

    TextView authorView;
    TextView dateView;
    RatingBar ratingBar;
    TextView textView;

    ReviewViewHolder(ReviewCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
