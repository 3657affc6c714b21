/*
 * Holds the title, details, date and icon widgets of one summary row; they are looked up once when
 * ObdSummaryAdapter inflates the row and reused each time the row is recycled.
 */
package com.obvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.ViewUtils;

/**
 * View holder class to keep references to UI widgets
 */
public class ObdSummaryViewHolder extends RecyclerView.ViewHolder {
    final ObdSummaryAdapter adapter;
    TextView titleView;
    TextView detailsView;
    TextView dateView;
    ImageView iconView;

    public ObdSummaryViewHolder(ObdSummaryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // The style is applied before the lookups, once for each inflated row rather than on every
        // bind.
        ViewUtils.applyStyle(view);

        titleView = (TextView) view.findViewById(R.id.title);
        detailsView = (TextView) view.findViewById(R.id.details);
        dateView = (TextView) view.findViewById(R.id.date);
        iconView = (ImageView) view.findViewById(R.id.icon);
    }
}
