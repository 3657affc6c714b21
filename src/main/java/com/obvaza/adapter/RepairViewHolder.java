/*
 * Holds the views of one repair history row, looked up once by id from the inflated layout. The
 * holder is attached to that layout as its tag so RepairHistoryAdapter can reuse the views.
 */
package com.obvaza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;

public class RepairViewHolder {
	ViewGroup mainLayout;
	ViewGroup detailsLayout;
	TextView dateView;
	TextView descriptionView;
	TextView odometerView;

	TextView nameView;
	TextView costView;
	TextView priceView;
	TextView reminderView;
	TextView noteView;
	final RepairHistoryAdapter adapter;

	public RepairViewHolder(RepairHistoryAdapter repairHistoryAdapter, View v) {
		this.adapter = repairHistoryAdapter;
		this.mainLayout = (ViewGroup) v.findViewById(R.id.repair_top_wrapper);
		this.detailsLayout = (ViewGroup) v.findViewById(R.id.repair_details);
		this.dateView = (TextView) v.findViewById(R.id.repair_details_top);
		this.descriptionView = (TextView) v.findViewById(R.id.repair_description);
		this.nameView = (TextView) v.findViewById(R.id.repair_name);
		this.odometerView = (TextView) v.findViewById(R.id.repair_odometer);
		this.costView = (TextView) v.findViewById(R.id.repair_cost);
		this.noteView = (TextView) v.findViewById(R.id.repair_note);
		this.priceView = (TextView) v.findViewById(R.id.price_text);
		this.reminderView = (TextView) v.findViewById(R.id.repair_reminder);
		// Setting the tag here is what lets getView take this holder from a recycled view without
		// new lookups.
		v.setTag(this);
	}
}
