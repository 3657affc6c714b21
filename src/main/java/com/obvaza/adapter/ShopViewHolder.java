/*
 * Holds one shop row's photo, text and rating views, which ShopCursorAdapter.newView sets once,
 * plus the cursor position at creation time. bindView reuses these through the view tag.
 */
package com.obvaza.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ShopViewHolder {
  final ShopCursorAdapter adapter;
  protected int position;
  protected ImageView photoView;
  protected TextView nameView;
  protected TextView distanceView;
  protected TextView vicinityView;
  protected TextView statusView;
  protected RatingBar ratingBar;
  protected TextView updatedView;

  ShopViewHolder(ShopCursorAdapter adapter) {
    this.adapter = adapter;
  }
}
