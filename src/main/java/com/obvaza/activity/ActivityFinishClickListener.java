/*
 * Closes the FuelActivity it was built with by calling finish on any click of the view it is
 * attached to.
 */
package com.obvaza.activity;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
	
	final FuelActivity activity;
	ActivityFinishClickListener(FuelActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
