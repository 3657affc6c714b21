/*
 * Runs the GasDetailActivity back action through onBackPressed when clicked, the same path the
 * back key takes.
 */
package com.obvaza.activity;

import android.view.View;

class GasDetailBackListener implements View.OnClickListener {

	final GasDetailActivity activity;
	GasDetailBackListener(GasDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
