/*
 * Click handler that calls ForgotPasswordActivity.onBackPressed for any click on the view it is
 * attached to.
 */
package com.obvaza.activity;

import android.view.View;

class ForgotPasswordBackListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;
    ForgotPasswordBackListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
