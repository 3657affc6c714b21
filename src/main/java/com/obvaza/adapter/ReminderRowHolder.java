/*
 * Holds the views of one reminder row, looked up once in the constructor so ReminderListAdapter2
 * can rebind a recycled row without searching again.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

class ReminderRowHolder {
	final ReminderListAdapter2 adapter;
	TextView titleText;
	TextView detailText;
	TextView dateText;
	TextView valueText;
	ImageView checkIcon;

	public ReminderRowHolder(ReminderListAdapter2 adapter, View v) {
		this.adapter = adapter;

		// The title and detail go into views whose ids read as data-point value and key, so these
		// ids are where a layout change must be matched.
		titleText = (TextView) v.findViewById(R.id.container_hor_data_point_value);
		detailText = (TextView) v.findViewById(R.id.container_data_point_key);
		dateText = (TextView) v.findViewById(R.id.container_date);
		valueText = (TextView) v.findViewById(R.id.container_time_value);
		checkIcon = (ImageView) v.findViewById(R.id.check_icon);
	}
}
