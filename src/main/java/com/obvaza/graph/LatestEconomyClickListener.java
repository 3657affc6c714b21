/*
 * Opens the latest-economy dialog when its row is tapped; the card is held only to reach its
 * activity.
 */
package com.obvaza.graph;

import android.view.View;
import android.view.View.OnClickListener;

import com.obvaza.dialog.LatestEconomyDialogFragment;

class LatestEconomyClickListener implements OnClickListener {
	final CarStatsView carStatsView;

	LatestEconomyClickListener(CarStatsView carStatsView) {
		this.carStatsView = carStatsView;
	}

	@Override
	public void onClick(View v) {
		new LatestEconomyDialogFragment().showDialog(carStatsView.getActivity());
	} 
}
