/*
 * Sends a click on the import wizard's back control to the activity's onBackPressed.
 */
package com.obvaza.activity;

import android.view.View;

class ImportWizardBackListener implements View.OnClickListener {
	final ImportWizardActivity activity;

	ImportWizardBackListener(ImportWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
