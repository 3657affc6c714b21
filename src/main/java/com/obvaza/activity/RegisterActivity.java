/*
 * Runs account sign-up as a chain of remote steps keyed by request codes, with every reply
 * arriving in onResult. The check button validates the username locally and starts an availability
 * check (code 0). The create button validates all fields, then tracks "ASIUU" with code 1. A free
 * username at code 1 starts account creation (code 2), success there tracks "ASL" for login (code
 * 3), and login success opens the dashboard. Replies carry an "AR" status, where 11 and 22 are
 * handled. One progress dialog reference is shared across all steps.
 */
package com.obvaza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.StringUtils;
import com.obvaza.util.UserNameValidator;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	public static final String TAG = RegisterActivity.class.getSimpleName();
	TextView errorText;
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmPasswordField;
	private EditText usernameField;
	/**
	 * These four request codes identify the chained steps that onResult dispatches on, in the
	 * order 0, 1, 2, 3.
	 */
	private final int usernameCheckTask = 0;
	private final int signUpTask = 1;
	private final int createAccountTask = 2;
	private final int loginTask = 3;
	/**
	 * Each step's show replaces this reference, and onResult and onPause dismiss whichever dialog
	 * is current.
	 */
	private ProgressDialog progressDialog = null;

	public static void start(Context context){
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		errorText = (TextView) findViewById(R.id.errorTxt);
		emailField = (EditText) findViewById(R.id.emailBox);
		passwordField = (EditText) findViewById(R.id.passwordBox);
		confirmPasswordField = (EditText) findViewById(R.id.confirmPasswordBox);
		usernameField = (EditText) findViewById(R.id.usernameBox);
		findViewById(R.id.checkBtn).setOnClickListener(this);
		((Button) findViewById(R.id.createAccBtn)).setOnClickListener(this);
		// Routed through onBackPressed so this button also goes to the login screen.
		findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added in onResume and removed in onPause, so the watcher is attached once per visible
		// period.
		usernameField.addTextChangedListener(usernameWatcher);
	}

	@Override
	protected void onPause() {
		super.onPause();
		usernameField.removeTextChangedListener(usernameWatcher);
		// Dismissing here keeps the dialog window from outliving a paused screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens LoginActivity and closes this screen, instead of returning to whatever
		// was below it.
		LoginActivity.start(this);
		finish();
	}

	public boolean isValidUsername(String username) {
		return UserNameValidator.isValidUserName(username);
	}

	/**
	 * Every edit calls setStatus(false), so an earlier check result is replaced by the available
	 * message until the next check.
	 */
	private final TextWatcher usernameWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			setStatus(false);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};
	/**
	 * true shows the exists message in red with the not-good icon; false shows the available
	 * message in blue with the good icon. Nothing changes while errorText is null.
	 */
	private void setStatus(boolean isUserExists) {

		if (isUserExists && errorText != null) {
			errorText.setTextColor(Color.RED);
			errorText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_action_not_good, 0, 0, 0);
			errorText.setText(this.getString(R.string.msg_username_exists));
		} else {
			if (errorText != null) {
				errorText.setTextColor(Color.BLUE);
				errorText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_good, 0, 0, 0);
				errorText.setText( this.getString(R.string.msg_username_available));
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// Checks run on the trimmed username in order: empty, shorter than 4, rejected by
		// UserNameValidator, then network. For example, "  ab  " trims to "ab" and fails the
		// length check. A remote check starts only when all pass.
		if (arg0.getId() == R.id.checkBtn) {
			if (usernameField.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_username),
						Toast.LENGTH_LONG).show();
			} else if (usernameField.getText().toString().trim().length() < 4) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_char_no_less_than_4),
						Toast.LENGTH_LONG).show();
				errorText.setTextColor(Color.RED);
				errorText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_not_good, 0, 0, 0);
				errorText.setText(getString(R.string.validation_script_char_no_less_than_4));
			} else if (!isValidUsername(usernameField.getText().toString()
					.trim())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_valid_username),
						Toast.LENGTH_LONG).show();
				errorText.setTextColor(Color.RED);
				errorText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_not_good, 0, 0, 0);
				errorText.setText("Invalid User Name");
			} else {
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					progressDialog = ProgressDialog.show(this, getString(R.string.checking_availability),
							getString(R.string.please_wait), true, true);
					// onResult handles the reply under request code 0.
					serviceLauncher.startWithUserName(TAG, usernameCheckTask,usernameField.getText().toString().trim());
				} else {
					ErrorDialogFragment.showDialog(this,
							getString(R.string.msg_internet_unavailable));
				}
			}
		} else if (arg0.getId() == R.id.createAccBtn) {
			// The first failing check shows its message and stops. The order is: username, email,
			// password and confirmation empty; password shorter than 4; mismatch; password
			// whitespace; username length and pattern; email format. Text is trimmed first, so "
			// ab cd " becomes "ab cd", passes the length and match checks, and fails only the
			// whitespace check.
			if (usernameField.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_username),
						Toast.LENGTH_LONG).show();
			} else if (emailField.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_email),
						Toast.LENGTH_LONG).show();
			} else if (passwordField.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_password),
						Toast.LENGTH_LONG).show();
			} else if (confirmPasswordField.getText().toString().trim()
					.equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_confirm_password),
						Toast.LENGTH_LONG).show();
			} else if (passwordField.getText().toString().trim().length() < 4) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.validation_script_password_char_no_less_than_4),
						Toast.LENGTH_LONG).show();
			} else if (!confirmPasswordField.getText().toString().trim()
					.equals(passwordField.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_confirm_password_match),
						Toast.LENGTH_LONG).show();
			} else if (StringUtils.hasWhitespace(passwordField.getText().toString()
					.trim())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_password_whitespace),
						Toast.LENGTH_LONG).show();
			} else if (usernameField.getText().toString().trim().length() < 4) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_char_no_less_than_4),
						Toast.LENGTH_LONG).show();
				errorText.setTextColor(Color.RED);
				errorText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_not_good, 0, 0, 0);
				errorText.setText( getString(R.string.validation_script_char_no_less_than_4));
			} else if (!isValidUsername(usernameField.getText().toString()
					.trim())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_valid_username),
						Toast.LENGTH_LONG).show();
				errorText.setTextColor(Color.RED);
				errorText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_not_good, 0, 0, 0);
				errorText.setText(getString(R.string.validation_script_valid_username));
			} else if (!UserNameValidator.isValidEmail(emailField.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.validation_script_valid_email),
						Toast.LENGTH_LONG).show();
			} else {
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					progressDialog = ProgressDialog.show(this, getString(R.string.checking_availability),
							getString(R.string.please_wait), true, true);
					Bundle extras = new Bundle();
					extras.putString("ExtraUserName", usernameField.getText().toString()
							.trim());
					// Only the username is sent at this step; password and email are read from the
					// fields later, at request code 2.
					this.trackEvent("ASIUU", signUpTask, extras);

				} else {
					ErrorDialogFragment.showDialog(this,
							getString(R.string.msg_internet_unavailable));
				}
			}
		}

	}

	@Override
	public void onCarSelected(Car car) {

	}
	@Override
	public void onResult(int requestCode, Bundle bundle) {
		// The dialog is dismissed before the finishing check, so none stays up even when the
		// result is dropped.
		if( progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if(this.isFinishing()) {
			return;
		}
		int statusCode;

		if (requestCode == usernameCheckTask) {
			// "AR" 11 is handled as a reply and 22 as a failure; other values do nothing.
			statusCode = bundle.getInt("AR");
			switch (statusCode) {
				case 11:
					int resultCode = bundle.getInt("ARC2");
					// Any ARC2 value other than 117 is treated as the username being taken.
					if (resultCode == 117) {
						setStatus(false); // User doesn't exist
					} else {
						setStatus(true);

					}
					break;
				case 22:
					// The network is checked again to choose between a service-failure message and
					// a no-connection message.
					if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						ErrorDialogFragment.showDialog(this,
								getString(R.string.msg_failed_to_check_availability));
					} else {
						ErrorDialogFragment.showDialog(this,
								getString(R.string.msg_internet_unavailable));
					}
					break;
				default:
					break;
			}
		} else if (requestCode == signUpTask){
			statusCode = bundle.getInt("AR");
			switch (statusCode) {
				case 11:
					int resultCode = bundle.getInt("ARC2");
					// 117 lets account creation start under a new progress dialog, sending the
					// trimmed username, password and email.
					if (resultCode == 117) {
						setStatus(false);
						progressDialog = ProgressDialog.show(this, getString(R.string.checking_availability_email2),
								getString(R.string.please_wait), true, true);

						serviceLauncher.startWithCredentials(TAG, createAccountTask, usernameField.getText().toString().trim(),
								passwordField.getText().toString().trim(),
								emailField.getText().toString().trim());

					} else {
						setStatus(true);
					}
					break;

				case 22:
					// Failure at this step shows a toast, not an error dialog.
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_failed_to_verify_availability),
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		} else if(requestCode == createAccountTask){
			statusCode = bundle.getInt("AR");
			switch (statusCode) {
				case 11:
					// Success logs in straight away, passing the trimmed username and password
					// with request code 3.
					progressDialog = ProgressDialog.show(this, getString(R.string.checking_availability_email),
							getString(R.string.please_wait), true, true);
					Bundle extras = new Bundle();
					extras.putString("ExtraUserName", usernameField.getText().toString()
							.trim());
					extras.putString("ExtraUserPwd", passwordField.getText().toString()
							.trim());


					this.trackEvent("ASL", loginTask, extras);
					break;
				case 22:
					String message = bundle.getString("ARM");
					// The server message is matched exactly. Any other text, including null, falls
					// to the generic message, which is also used for the insert-or-update case.
					if ("missing required fields".equals(message)) {
						ErrorDialogFragment.showDialog(this,
								getApplicationContext().getString(R.string.msg_enter_all_required_fields));
					} else if ("username already exists".equals(message)) {
						ErrorDialogFragment.showDialog(this,
								getApplicationContext().getString(R.string.msg_username_exists));
					} else if ("email already exists".equals(message)) {
						ErrorDialogFragment.showDialog(this,
								getApplicationContext().getString(R.string.msg_email_exists));
					} else if ("insert or update failed on server".equals(message)) {
						ErrorDialogFragment.showDialog(this,
								getApplicationContext().getString(R.string.sys_unable_process));
					} else {
						ErrorDialogFragment.showDialog(this,
								getApplicationContext().getString(R.string.sys_unable_process));
					}

					break;
				default:
					break;
			}
		}else if(requestCode == loginTask) {
			statusCode = bundle.getInt("AR");
			switch (statusCode) {
				case 11:
					// Success opens the dashboard and finishes. Failure returns to login through
					// onBackPressed. Other statuses are ignored.
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_verify_your_email),
							Toast.LENGTH_LONG).show(); // Account successfully created
					DashboardActivity.start(this);
					finish();
					break;
				case 22:
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_unable_to_login),
							Toast.LENGTH_LONG).show();
					onBackPressed();
					break;
			}
		}
	}
}
