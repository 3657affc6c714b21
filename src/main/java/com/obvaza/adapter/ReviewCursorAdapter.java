/*
 * Binds review rows from a cursor. newView inflates and styles an item_review row and stores a
 * ReviewViewHolder as its tag. bindView reads the author, text, time and rating columns of the
 * cursor's current row into that holder.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.util.ViewUtils;

public class ReviewCursorAdapter extends CursorAdapter {

    Context context;
    SharedPreferences userPrefs;


    public ReviewCursorAdapter(Context context, Cursor c) {
        // Flags of 0 turn off both automatic requery and the content observer, so new data appears
        // only when the caller swaps or changes the cursor.
        super(context, c, 0);
        this.context = context;
        userPrefs = this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ReviewViewHolder viewHolder = (ReviewViewHolder) view.getTag();
        // Columns are looked up by name on every bind, so the cursor must provide REVIEW_author,
        // REVIEW_TEXT, REVIEW_TIME and REVIEW_RATE.
        String author = cursor.getString(cursor.getColumnIndex("REVIEW_author"));
        String reviewText = cursor.getString(cursor.getColumnIndex("REVIEW_TEXT"));
        long time = cursor.getLong(cursor.getColumnIndex("REVIEW_TIME"));
        Float rating = cursor.getFloat(cursor.getColumnIndex("REVIEW_RATE"));

        viewHolder.authorView.setText(author == null ? "" : author);
        // REVIEW_TIME is read as a long and passed to formatUserDateTimeMillis for the user's date
        // and time format.
        viewHolder.dateView.setText(ServiceLocator.getDateHelper().formatUserDateTimeMillis(time));
        viewHolder.ratingBar.setRating(rating);
        // The review text is parsed as HTML, so markup in it is rendered; null text shows blank.
        viewHolder.textView.setText(reviewText != null ? Html.fromHtml(reviewText) : "");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_review, parent, false);
        ViewUtils.applyStyle(view);
        ReviewViewHolder viewHolder = new ReviewViewHolder(this);
        viewHolder.authorView = (TextView) view.findViewById(R.id.author);
        viewHolder.dateView = (TextView) view.findViewById(R.id.date);
        viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        viewHolder.textView = (TextView) view.findViewById(R.id.text);
        view.setTag(viewHolder);
        return view;
    }
}
