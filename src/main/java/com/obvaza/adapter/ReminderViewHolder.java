/*
 * Finds the six views of a reminder row once, at construction, so ReminderListAdapter can rebind a
 * recycled row without looking them up again. The layout passed in must contain these ids, or the
 * matching field is null.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

class ReminderViewHolder{
	final ReminderListAdapter owner;
	
	public ReminderViewHolder(ReminderListAdapter owner, View view){
		this.owner = owner;
		nameText = (TextView)view.findViewById(R.id.text_name);
		subtitleText = (TextView)view.findViewById(R.id.text_subtitle);
		dateText = (TextView)view.findViewById(R.id.text_date);
		timeText = (TextView)view.findViewById(R.id.text_time);
		countText = (TextView)view.findViewById(R.id.text_count);
		checkIcon = (ImageView)view.findViewById(R.id.image_check);
	}

	TextView nameText;
	TextView subtitleText;
	TextView dateText;
	TextView timeText;
	TextView countText;
	ImageView checkIcon;

}
