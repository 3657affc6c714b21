/*
 * Lists CostNote items as reminder rows, reusing row views through a ReminderRowHolder tag.
 * setItems replaces the list and refreshes the view. Dates and times are shown through DateHelper,
 * and a flagged item shows a check icon.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.CostNote;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class ReminderListAdapter2 extends BaseAdapter {

	List<CostNote> items;
	LayoutInflater inflater;
	DateHelper formatter = ServiceLocator.getDateHelper();

	public ReminderListAdapter2(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	public void setItems(List<CostNote> items) {
		this.items = items;
		// Notifies the attached list so it asks for the new count and rebinds its rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports no rows, so getView is not called before setItems.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items != null ? items.get(position).getNoteId() : 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and styled only when no recycled view is given. The holder then
		// lives in the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.repair_reminder_row_2, parent, false);
			ViewUtils.applyStyle(convertView);
			convertView.setTag(new ReminderRowHolder(this, convertView));
		}

		CostNote item = items.get(position);
		ReminderRowHolder holder = (ReminderRowHolder) convertView.getTag();

		// grab data fields
		holder.titleText.setText(item.getTitle());
		holder.detailText.setText(item.getBody());
		holder.dateText.setText(formatter.isoToUserDate(item.getDate()));
		holder.valueText.setText(formatter.formatTimeToUser(item.getTime()));

		if (item.isFlagged()) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE rather than GONE keeps the icon's space, so flagged and unflagged rows
			// stay aligned.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
