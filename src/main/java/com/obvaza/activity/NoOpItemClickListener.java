/*
 * Item click listener bound to a FuelEconomyActivity whose onItemClick does nothing, so tapping a
 * row it is attached to has no effect.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {

	final FuelEconomyActivity activity;
	NoOpItemClickListener(FuelEconomyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		//No op
		
	}
}
