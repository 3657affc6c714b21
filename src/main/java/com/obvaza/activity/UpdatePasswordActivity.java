/*
 * Lets the user change the account password. onFinished checks the form locally, and
 * submitPasswordChange then sends the old and new values through serviceLauncher and shows a
 * progress view. The reply arrives in onResult under the same action id, which hides the progress
 * and either confirms and closes or shows the label carried in the result. Buttons are wired in
 * onCreate to listeners that receive this activity.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.api.ReminderBundle;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;

public class UpdatePasswordActivity extends BaseActivity {
	public static final String TAG = "UpdatePasswordActivity";
	
	EditText oldPassword, newPassword, confirmPassword;
	View rootView;
	View progressView;
	View submitButton;
	
	/**
	 * Launcher helper; the screen needs no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UpdatePasswordActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_compose_secure);
		rootView = findViewById(R.id.rootView);
		progressView = findViewById(R.id.progressView);

		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.password);
		confirmPassword = (EditText) findViewById(R.id.confirm_password);
		submitButton = findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new UpdatePasswordClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new UpdatePasswordCancelListener(this));
	}
	
	final void hideKeyboard() {
		// Does nothing when no view has focus; otherwise hides the soft keyboard for that view's
		// window and clears the focus.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			view.clearFocus();
		}
	}

	final boolean onFinished() {
		// Checks run in a fixed order and only the first failure is shown: any blank field, then a
		// new password shorter than four characters after trimming, then a mismatch with the
		// trimmed confirmation, then inner whitespace. "ab c" passes the length and match checks
		// but fails on whitespace.
		String errorMessage = null;
		if (newPassword.getText().toString().trim().equals("") || confirmPassword.getText().toString().trim().equals("")
				|| oldPassword.getText().toString().trim().equals("")) {
			errorMessage = getString(R.string.validation_field_password);
		} else if (newPassword.getText().toString().trim().length() < 4) {
			errorMessage = getString(R.string.validation_min_four_characters_password);
		} else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString().trim())) {
			errorMessage = getString(R.string.validation_password_not_matching);
		} else if (StringUtils.hasWhitespace(newPassword.getText().toString().trim())) {
			errorMessage = getString(R.string.validation_password_spaces);
		}
		if(errorMessage != null){
			ErrorDialogFragment.showDialog(this, errorMessage);
			return false;
		}
		
		return true;
	}

	void submitPasswordChange(String oldPassword, String newPassword) {
		// Progress stays visible until onResult receives the reply for this action id.
		progressView.setVisibility(View.VISIBLE);

		Bundle data = new Bundle();
		data.putString("ExtraPwdOld", oldPassword);
		data.putString("ExtraPwdNew", newPassword);
		// The action id must match the case in onResult, or the reply is ignored and progress
		// never hides.
		serviceLauncher.dispatchAction(TAG, "ASSUUP", 13423, data);
	}

    @Override
    public void onResult(int actionId, Bundle actionExtra) {
        switch (actionId) {
            case 13423:
                progressView.setVisibility(View.GONE);
                ReminderBundle result = new ReminderBundle(actionExtra);
                // On any other result the screen stays open with the typed values, so the user can
                // retry.
                if (result.isModeEleven()) {
                    ToastUtils.showLong(getString(R.string.confirmation_password_changed));
                    finish();
                } else {
                	ToastUtils.showLongWithDefaultIcon(result.getKindLabel());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCarSelected(Car car) {
        // nothing to do
    }
}
