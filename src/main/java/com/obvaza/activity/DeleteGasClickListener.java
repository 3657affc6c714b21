/*
 * On click, opens a DeleteGasDialogFragment for the fuel entry whose id GasDetailActivity holds in
 * gasId, passing 0 as the first argument.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.DeleteGasDialogFragment;

class DeleteGasClickListener implements View.OnClickListener {

	final GasDetailActivity activity;
	DeleteGasClickListener(GasDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DeleteGasDialogFragment.newInstance(0,
					activity.gasId).showDialog(activity);
	}
}
