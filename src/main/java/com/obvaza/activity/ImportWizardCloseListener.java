/*
 * Hides the progress layout and then finishes the import wizard activity when the close control is
 * clicked.
 */
package com.obvaza.activity;

import android.view.View;

class ImportWizardCloseListener implements View.OnClickListener {
	final ImportWizardActivity activity;
	
	ImportWizardCloseListener(ImportWizardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.finish();
	}
}
