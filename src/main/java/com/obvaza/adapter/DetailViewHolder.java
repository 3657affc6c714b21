package com.obvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class DetailViewHolder contains views for each control on the required
 * row.
 * 
 */
class DetailViewHolder {
    /**
     * Back-reference to the adapter that created this holder, fixed once in the constructor.
     */
    final CarListAdapter owner;
    TextView titleText;
    ImageView icon;
    TextView subtitleText;
    TextView detailText;
    TextView locationText;
    TextView dateText;
    TextView priceText;
    TextView statusText;
    TextView extraText;

    DetailViewHolder(CarListAdapter owner) {
        this.owner = owner;
    }
}
