/*
 * Binds a list of CardDefinition items to checkable rows whose checkboxes show and edit the
 * enabled state kept in a CardManager. getView inflates a row once, caches its views in a
 * CheckableItemHolder stored as the view tag, and then refills the text and check state on every
 * bind. One CheckedChangeListener serves all rows and finds the item through the title stored on
 * each checkbox.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.cards.CardDefinition;
import com.obvaza.cards.CardManager;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class CheckableListAdapter2 extends BaseAdapter{
	Context context;
	List<CardDefinition> items;
	/**
	 * Enabled state lives here, not in the items: CheckedChangeListener writes to it and getView
	 * reads from it.
	 */
	CardManager selection = new CardManager();
	private CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);

	public CheckableListAdapter2(Context context) {
		this.context = context;
	}
	
	public void setItems(List<CardDefinition> items){
		this.items = items;
	}
	
	public List<CardDefinition> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		// setItems must run before the list first asks for a count, because items is not
		// null-checked here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root;
		if (convertView == null) {
			root = LayoutInflater.from(context).inflate(
					R.layout.list_item_checkable, parent, false);
			CheckableItemHolder holder = new CheckableItemHolder(this);
			holder.titleText = (TextView)root.findViewById(R.id.text_title);
			holder.subtitleText = (TextView)root.findViewById(R.id.text_content);
			holder.checkBox = (CompoundButton) root.findViewById(R.id.checker);
			ViewUtils.applyTitleStyle(holder.titleText);
			ViewUtils.applyTextStyle(holder.subtitleText);

			root.setTag(holder);
		} else {
			root = convertView;
		}
		
		CardDefinition item = items.get(position);
		String title = item.getTitle();
		String subtitle = item.getSummary();

		CheckableItemHolder holder = (CheckableItemHolder) root.getTag();
		holder.titleText.setText(title);
		// A null summary falls back to a string resource, so the subtitle is always set on each
		// bind.
		holder.subtitleText.setText(subtitle != null? subtitle : context.getString(R.string.empty_card_msg));
		// the title doubles as the lookup key for the check listener
		holder.checkBox.setTag(title);
		// Detaching the listener first keeps the setChecked call below from reaching
		// CheckedChangeListener, so binding a row never writes to the selection; only user taps
		// do.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selection.isEnabled(item));
		holder.checkBox.setOnCheckedChangeListener(checkListener);

		return root;
	}
}
