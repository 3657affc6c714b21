/*
 * Click handler that passes a click on any attached view to ExportActivity.onBackPressed.
 */
package com.obvaza.activity;

import android.view.View;

class ExportBackClickListener implements View.OnClickListener {
    final ExportActivity activity;
    ExportBackClickListener(ExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
