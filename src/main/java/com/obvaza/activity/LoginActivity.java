/*
 * Collects a user name and password, checks them locally, and dispatches a login request through
 * trackEvent while a blocking progress dialog is shown. The reply arrives in onResult. On success
 * it sends a second request with the same credentials, turns on automatic sync, starts a sync and
 * closes. On failure it picks a dialog or a toast from the error code and from whether the
 * activity is still in the foreground. A separate button leads to registration when a network is
 * available, and the typed text is kept across recreation.
 */
package com.obvaza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.application.SyncManager;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.ForgotInfoDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.UserDataCleaner;
import com.obvaza.util.UserNameValidator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = "LoginActivity";

    EditText usernameField;
    EditText passwordField;
    Button loginButton;

    /**
     * Created by onFinished when a request starts and dismissed by onPause or onResult. It stays
     * null until the first request.
     */
    private ProgressDialog progressDialog = null;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492915);

        Button skipLoginBt = (Button) findViewById(R.id.btStepOneBack);
        skipLoginBt.setOnClickListener(this);


        usernameField = (EditText)findViewById(R.id.send_tofriend_signup_signup);
        passwordField = (EditText)findViewById(R.id.login_signup_password);
        loginButton = (Button) findViewById(R.id.btStepOneNext);

        loginButton.setOnClickListener(this);

        // Back Button
        View backButton = findViewById(R.id.back_id);
        backButton.setOnClickListener(new LoginBackListener(this));


        View forgotPassword = findViewById(R.id.login_forgot_password_btn_id);
        forgotPassword.setOnClickListener(this);

        // Puts back the text saved by onSaveInstanceState after recreation.
        if (savedInstanceState != null) {
            usernameField.setText(savedInstanceState.getString("ExtraUserName"));
            passwordField.setText(savedInstanceState.getString("ExtraUserPwd"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both fields are written even when empty, so a restore sets an empty string rather than
        // null.
        outState.putString("ExtraUserName", usernameField.getText().toString());
        outState.putString("ExtraUserPwd", passwordField.getText().toString());
        outState.putBoolean("ExtraProgress", progressDialog != null && progressDialog.isShowing());
        super.onSaveInstanceState(outState);
    }

    private void onRefresh() {
        // Shows an error dialog with a fixed string resource. Both network checks in onClick call
        // it and then return.
        ErrorDialogFragment.showDialog(this, getString(2131624346));
    }

    private void onFinished() {
        // The spinner is indeterminate and cannot be cancelled, so it stays up until onResult or
        // onPause dismisses it.
        progressDialog = ProgressDialog.show(this, "Verifying User Credentials", "Please wait...", true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(usernameField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The dialog is also dismissed when the screen is left, so a reply that arrives later
        // finds nothing to dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btStepOneBack) {

            // Registration needs the network. Without one, the dialog is shown and this activity
            // stays open; otherwise registration replaces this screen.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                onRefresh();
                return;
            }

            RegisterActivity.start(this);
            finish();
        } else if (v.getId() == R.id.btStepOneNext) {

            // Blank or whitespace-only fields are rejected first with a plain dialog. After that,
            // any whitespace in either field, or a user name that fails UserNameValidator, is
            // rejected with a dialog and a shake.
            if(usernameField.getText().toString().trim().equals("")  || passwordField.getText().toString().trim().equals(""))
            {
                ErrorDialogFragment.showDialog(this, "Enter your user name and password");
                return;
            }
            else if(StringUtils.hasWhitespace(usernameField.getText().toString()) || StringUtils.hasWhitespace(passwordField.getText().toString())  || !UserNameValidator.isValidUserName(usernameField.getText().toString())){
                ErrorDialogFragment.showDialog(this, "Invalid user name or password");
                shakeView();
                return;
            }

            // Stored user data is cleared before the network check, so an attempt that stops there
            // has still removed it.
            UserDataCleaner.clearUserInfo(this);

            if (!NetworkUtils.isNetworkAvailable(this)) {
                onRefresh();
                return;
            }

            onFinished();
            Bundle bundle = new Bundle();
            // ARC 5 and trackEvent code 5 match the result code that onResult handles as the login
            // reply.
            bundle.putInt("ARC", 5);
            bundle.putString("ExtraUserName", usernameField.getText().toString().trim());
            bundle.putString("ExtraUserPwd", passwordField.getText().toString().trim());

            trackEvent("ASL", 5, bundle);

        } else if (v.getId() == R.id.login_forgot_password_btn_id) {
            ForgotInfoDialogFragment dialog = new ForgotInfoDialogFragment();
            dialog.show(getSupportFragmentManager(), ForgotInfoDialogFragment.TAG);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void shakeView()
    {
        final Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        View view = findViewById(R.id.step_one_content);
        view.startAnimation(animShake);
    }


    @Override
    public void onResult(int resultCode, Bundle data) {
        // Any reply ends the wait, so the dialog is dismissed before the result code is examined.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        switch (resultCode) {
            case 5:
                int type = data.getInt("AR");

                if (type == 11) {

                    // On success (AR 11) the same trimmed credentials are sent again under a
                    // second action with code 6. onResult reads that reply's AR but takes no
                    // action on it.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARC", 5);
                    bundle.putString("ExtraUserName", usernameField.getText().toString().trim());
                    bundle.putString("ExtraUserPwd", passwordField.getText().toString().trim());

                    trackEvent("ASSGUP", 6, bundle);
                    ToastUtils.showLong(getString(2131624560));

                    // Sync is turned on and started only if the activity is not already finishing.
                    if (!isFinishing()) {
                        AppPreferences.getInstance().setAutoSyncEnabled(true);
                        SyncManager.getInstance().syncNow();
                        finish();
                    }
                } else if (type == 22) {
                    final int errorCode = data.getInt("ARC2");
                    String message = data.getString("ARM", "");

                    switch(errorCode) {
                        case 111:
                            final int statusCode = data.getInt("ARC3", -1);
                            // A dialog needs a resumed, non-finishing activity, and otherwise a
                            // toast is used so the message still appears. Example: an empty server
                            // message with ARC3 503 gives "Cannot connect to server [503]", and a
                            // missing ARC3 shows -1.
                            boolean shouldShowErrorDialog = !isFinishing() && isResumed();

                            String errorMessage;

                            if (!StringUtils.isEmpty(message)) {
                                errorMessage = message;
                            } else {
                                errorMessage = "Cannot connect to server [" + statusCode + "]";
                            }

                            if (shouldShowErrorDialog) {
                                ErrorDialogFragment.showDialog(this, errorMessage);
                            } else {
                                ToastUtils.showLongWithDefaultIcon(errorMessage);
                            }
                            break;
                        // Error 114 shows the wrong-credentials message as a toast and shakes the
                        // form only while it is on screen.
                        case 114:
                            String wrongUserNameOrPasswordMessage = getString(2131624519);
                            ToastUtils.showLongWithDefaultIcon(wrongUserNameOrPasswordMessage);

                            if (!isFinishing() && isResumed()) {
                                shakeView();
                            }
                            break;
                        // Any other error code discards the server message and shows a generic
                        // string instead.
                        default:
                            message = getString(2131624343);
                            ToastUtils.showLongWithDefaultIcon(message);
                    }
                }
                break;
            case 6:
                type = data.getInt("AR");
                break;
        }
    }

    @Override
    public void onCarSelected(Car car) {}
}
