/*
 * Shows a MessageDialog whose title and message come from two string resources whenever the help
 * view is clicked.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.MessageDialog;

class GasDetailHelpClickListener implements View.OnClickListener {
	
	final GasDetailActivity activity;
	GasDetailHelpClickListener(GasDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MessageDialog.newInstance(activity.getString(2131624329), activity.getString(2131625198))
			.showDialog(activity);
	}
}
