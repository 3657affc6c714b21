/*
 * Recovers a username from an email address. onRefresh validates the email, onFinished shows
 * progress and passes the email to trackEvent under request id 33, and onResult handles the reply.
 * On action 11 it confirms with a long toast, hides the keyboard and closes. On action 22 it shows
 * an account error dialog, unless the status is below 400 and a server message is present.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;
import com.obvaza.util.UserNameValidator;

import java.util.ArrayList;

public class ForgotUsernameActivity extends BaseActivity {

    public static final String TAG = "ForgotUsernameActivity";
    private EditText emailField;
    private View progressView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotUsernameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        progressView = findViewById(R.id.progress);
        emailField = (EditText) findViewById(R.id.user_email_edit);
        findViewById(R.id.submit_button).setOnClickListener(new ForgotUsernameSubmitListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new ForgotUsernameBackListener(this));
    }

    /**
     * Reuses the password-failure title for its error dialog. Returns false when the email is
     * rejected, so nothing is sent.
     */
    final boolean onRefresh() {
        ArrayList<String> errors = new ArrayList<>();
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
        progressView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("ExtraUserEmail", emailField.getText().toString());
        trackEvent("ARU", 33, bundle);
    }

    /**
     * Acts only when some view holds focus, since the window token comes from that view. Focus is
     * then cleared from that view.
     */
    final void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            view.clearFocus();
        }
    }

    @Override
    public void onResult(int requestId, Bundle resultData) {
        // Progress is hidden only for request 33, while the AR switch below runs for every result.
        if (requestId == 33) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
        int action = resultData.getInt("AR");
        switch (action) {
            case 11:
                Toast.makeText(getApplicationContext(), getString(R.string.recover_username_success), Toast.LENGTH_LONG).show();
                hideKeyboard();
                finish();
                break;
            case 22: {
                int statusCode = resultData.getInt("ARC3");
                if (statusCode >= 400) {
                    MessageDialog.newInstance(getString(R.string.failed_update_password), getString(R.string.error_finding_account)).showDialog(this);
                } else {
                    String serverMessage = resultData.getString("ARM");
                    // Under action 22 with a status below 400, a non-empty server message is
                    // handled like success: the same toast, then finish, but without hiding the
                    // keyboard.
                    if (!StringUtils.isEmpty(serverMessage)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.recover_username_success), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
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
