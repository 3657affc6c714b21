/*
 * Collects a username and email for a password reset and validates both locally. It then sends
 * them through trackEvent under request id 32. The reply comes back through onResult, which hides
 * the progress view. It then either closes the screen with a toast, or maps the failure to a
 * dialog using the status code in "ARC3" and the server message in "ARM". onRefresh is the
 * validation step and onFinished the send step, both called from the submit listener built with
 * this activity.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.UserNameValidator;

import java.util.ArrayList;

public class ForgotPasswordActivity extends BaseActivity {

    public static final String TAG = "ForgotPasswordActivity";
    private EditText userNameField;
    private EditText emailField;
    private View progressView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // CLEAR_TOP brings an existing instance to the front and drops the activities above it,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pswd);
        progressView = findViewById(R.id.progress);
        userNameField = (EditText) findViewById(R.id.user_username_edit);
        emailField = (EditText) findViewById(R.id.user_email_edit);
        findViewById(R.id.submit_button).setOnClickListener(new ForgotPasswordSubmitListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new ForgotPasswordBackListener(this));
    }

    /**
     * Checks both fields together, so both errors appear in one dialog. Returns false, and nothing
     * is sent, when either field is invalid.
     */
    final boolean onRefresh() {
        ArrayList<String> errors = new ArrayList<>();

        if (!UserNameValidator.isValidUserName(userNameField.getText().toString())) {
            errors.add(getString(R.string.invalid_username));
        }
        if (!UserNameValidator.isValidEmail(emailField.getText().toString())) {
            errors.add(getString(R.string.invalid_email));
        }
        if (errors.size() > 0) {
            MessageDialog dialog = MessageDialog.newInstance(getString(R.string.failed_update_password), errors);
            dialog.showDialog(this);
            return false;
        }
        return true;
    }

    final void onFinished() {
        // The progress view stays visible until onResult receives request id 32.
        progressView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("ExtraUserName", userNameField.getText().toString());
        bundle.putString("ExtraUserEmail", emailField.getText().toString());
        trackEvent("ASRP", 32, bundle);
    }

    @Override
    public void onResult(int requestId, Bundle resultData) {
        // Progress is hidden only for request 32, but the AR handling below runs for any request
        // id.
        if (requestId == 32) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
        int action = resultData.getInt("AR");
        switch (action) {
            case 11:
                // The toast is shown before finish, so it appears even though this screen closes
                // right away.
                ToastUtils.showLongWithIcon(ObvaZaApplication.getInstance().getString(R.string.reinitialize_password_success), 0);
                finish();
                break;
            case 22: {
                int statusCode = resultData.getInt("ARC3");
                // Any status of 400 or above gets the generic account message without looking at
                // the server text.
                if (statusCode >= 400) {
                    MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.error_finding_account)).showDialog(this);
                } else {
                    String serverMessage = resultData.getString("ARM");
                    if (!StringUtils.isEmpty(serverMessage)) {
                        // The phrases are matched by substring in this order, so a message
                        // containing several of them takes the first matching branch.
                        if (serverMessage.contains("error resetting password")) {
                            MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.error_reset_password)).showDialog(this);
                        } else if (serverMessage.contains("no account found")) {
                            MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.no_account_found_with_specific_email)).showDialog(this);
                        } else if (serverMessage.contains("Message could not be sent")) {
                            MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.error_send_user_email)).showDialog(this);
                        } else {
                            //unrecognised server message
                            MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.create_failed)).showDialog(this);
                        }
                    } else {
                        //no server response message
                        MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.error_finding_account)).showDialog(this);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }
}
