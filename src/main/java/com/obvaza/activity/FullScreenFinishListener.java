/*
 * Closes the FullScreenImageActivity it holds by calling finish when clicked.
 */
package com.obvaza.activity;

import android.view.View;

class FullScreenFinishListener implements View.OnClickListener {

	final FullScreenImageActivity activity;
	FullScreenFinishListener(FullScreenImageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
