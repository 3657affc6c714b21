/*
 * Shows FuelNote items as rows with a title, body, cost, formatted date and time, and a check icon
 * for flagged notes. setItems replaces the list and refreshes it. Each inflated row gets a
 * ReminderViewHolder as its tag, and getView rebinds every field on each call.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.FuelNote;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class ReminderListAdapter extends BaseAdapter{

	LayoutInflater inflater;
	List<FuelNote> items;	
    private DateHelper formatter = ServiceLocator.getDateHelper();
	
	public ReminderListAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(List<FuelNote> list){
		items = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are note ids, so they stay with their note if the list order changes.
		return items != null ? items.get(position).getNoteId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if (convertView == null){
			view = inflater.inflate(R.layout.list_item_reminder, parent, false);
			ViewUtils.applyTextStyle(view);
			view.setTag(new ReminderViewHolder(this, view));
		}else{
			view = convertView;
		}
		
		FuelNote item = items.get(position);
		ReminderViewHolder holder = (ReminderViewHolder)view.getTag();
		
		holder.nameText.setText(item.getTitle());
		holder.subtitleText.setText(item.getBody());
		// Concatenating an empty string turns the cost value into text.
		holder.countText.setText(item.getCost() + "");
		holder.dateText.setText(formatter.isoToUserDate(item.getDate()));
		holder.timeText.setText(formatter.formatTimeToUser(item.getTime()));
		if (item.isFlagged()){
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, and setting it here clears the
			// state left by a recycled flagged row.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}

}
