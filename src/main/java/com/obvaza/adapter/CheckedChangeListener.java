/*
 * Turns a checkbox toggle into an enable or disable call on the adapter's CardManager, using a key
 * looked up from the title that getView stored as the button's tag.
 */
package com.obvaza.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckableListAdapter2 adapter;

	CheckedChangeListener(CheckableListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String title = (String) buttonView.getTag();
		String key = adapter.selection.getKeyForTitle(title);
		if (isChecked) {
			adapter.selection.enable(key);
		} else {
			adapter.selection.disable(key);
		}
	}
}
