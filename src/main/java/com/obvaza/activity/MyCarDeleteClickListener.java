package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.DeleteCarDialogFragment;

/**
 * Opens the delete confirmation for this car. The dialog performs the actual deletion.
 */
class MyCarDeleteClickListener implements View.OnClickListener {
	final MyCarDetailActivity activity;

	MyCarDeleteClickListener(MyCarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeleteCarDialogFragment.newInstance(activity.carId).showDialog(activity);
	}
}
