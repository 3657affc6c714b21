/*
 * Click handler that calls onFinished only when onRefresh returns true. Otherwise the click ends
 * after onRefresh.
 */
package com.obvaza.activity;

import android.view.View;

class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;
    ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.onRefresh()) activity.onFinished();
    }
}
