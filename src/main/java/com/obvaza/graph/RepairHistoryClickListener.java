/*
 * Lists the recorded tire replacements of the selected car in a dialog when the difference row is
 * tapped. Each replacement that has offset text adds a line with its date and a line with that
 * text. If none have offset text, the dialog shows "unavailable".
 */
package com.obvaza.graph;

import android.view.View;
import android.view.View.OnClickListener;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.InfoDialogFragment;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.StringUtils;

import java.util.List;

class RepairHistoryClickListener implements OnClickListener {
	final CarStatsView carStatsView;

	RepairHistoryClickListener(CarStatsView carStatsView) {
		this.carStatsView = carStatsView;
	}

	@Override
	public void onClick(View v) {
		List<RepairHistory> tires = RepairHistoryManager.getInstance().getTireReplacements(carStatsView.carRepository.getSelectedCarId());
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < tires.size(); i++) {
			String odometerOffsetText = ServiceLocator.getRepairHistoryManager().getOdometerOffsetText(tires.get(i).getSysNote());
			if (!StringUtils.isEmpty(odometerOffsetText)) {
				builder.append(carStatsView.dateHelper.isoToUserDate(tires.get(i).getDate())).append("\n").append(odometerOffsetText).append("\n");
			}
		}

		// For example, two replacements with offset text give four lines; replacements with empty
		// text add nothing.
		if (builder.length() > 0) {
			InfoDialogFragment.newInstance(builder.toString()).showDialog(carStatsView.getActivity());
		} else {
			InfoDialogFragment.newInstance(carStatsView.getString(R.string.information_unavailable)).showDialog(carStatsView.getActivity());
		}
	}
}
