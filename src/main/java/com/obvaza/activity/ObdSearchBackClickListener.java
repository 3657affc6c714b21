/*
 * Sends the search screen's back button through onBackPressed, so it behaves like the system back
 * key.
 */
package com.obvaza.activity;

import android.view.View;

class ObdSearchBackClickListener implements View.OnClickListener {
    final ObdCodeSearchActivity activity;
    
    ObdSearchBackClickListener(ObdCodeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
