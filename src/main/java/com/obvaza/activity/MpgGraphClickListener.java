/*
 * Starts GraphSettingActivity from FuelEconomyActivity with the integer value of GraphType.MPG_EVO
 * whenever the graph view is clicked.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.settings.GraphType;

class MpgGraphClickListener implements View.OnClickListener {

	final FuelEconomyActivity activity;
	MpgGraphClickListener(FuelEconomyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		GraphSettingActivity.start(activity, GraphType.MPG_EVO.getValue());
	}
}
