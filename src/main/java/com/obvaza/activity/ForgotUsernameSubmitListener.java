/*
 * Click handler that runs onRefresh and, only when it returns true, calls onFinished and then
 * hides the keyboard. A false result leaves the keyboard as it is.
 */
package com.obvaza.activity;

import android.view.View;

class ForgotUsernameSubmitListener implements View.OnClickListener {

    final ForgotUsernameActivity activity;

    ForgotUsernameSubmitListener(ForgotUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.onRefresh()) {
            activity.onFinished();
            activity.hideKeyboard();
        }
    }
}
