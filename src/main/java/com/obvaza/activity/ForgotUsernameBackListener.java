/*
 * Click handler that calls ForgotUsernameActivity.onBackPressed for any click on the view it is
 * attached to.
 */
package com.obvaza.activity;

import android.view.View;

class ForgotUsernameBackListener implements View.OnClickListener {
    final ForgotUsernameActivity activity;
    ForgotUsernameBackListener(ForgotUsernameActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
