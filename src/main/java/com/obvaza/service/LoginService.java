/*
 * Runs account and settings operations against the server, picking one branch from the inherited
 * action string. Most branches follow the same path: optional requireLogin/requireNetwork guards,
 * buildResult on a request object to get an ApiResponse, an isSuccess check, fromJson into a
 * response type, an isOk check, then a processor, a preference write or a session update, and
 * finally sendCompletion. Failures either throw ServerResponseException or are reported as a
 * Bundle through dispatchBundle, depending on the branch. The inherited prefs, arc and context
 * fields are shared across branches.
 */
package com.obvaza.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.CheckUsernameRequest;
import com.obvaza.api.CreateUserRequest;
import com.obvaza.api.ForgotPasswordRequest;
import com.obvaza.api.ForgotUsernameRequest;
import com.obvaza.api.GetPreferencesRequest;
import com.obvaza.api.GetStatRequest;
import com.obvaza.api.LoginRequest;
import com.obvaza.api.SetPreferencesRequest;
import com.obvaza.api.SetUserInfoRequest;
import com.obvaza.api.SetUserPhotoRequest;
import com.obvaza.api.TestRequest;
import com.obvaza.api.UserPhotoRequest;
import com.obvaza.processor.LoginProcessor;
import com.obvaza.processor.PreferenceGetResponseProcessor;
import com.obvaza.processor.ServerTimestampsGetResponseProcessor;
import com.obvaza.response.BaseResponse;
import com.obvaza.response.ComponentResponse;
import com.obvaza.response.PreferenceGetResponse;
import com.obvaza.response.RepairSubTypeResponse;
import com.obvaza.application.ServiceLocator;
import com.obvaza.error.NoNetworkException;
import com.obvaza.error.ServerResponseException;
import com.obvaza.store.UserPhotoWriter;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.NetworkUtils;

public class LoginService extends BaseIntentService {

	private static final String LOGIN_SERVICE_TAG = "LoginService";

	public LoginService() {
		super(LOGIN_SERVICE_TAG);
	}
	
	@Override
	public String getLogTag() {
		return LOGIN_SERVICE_TAG;
	}

	/**
	 * Preference edits below are written with commit(), which is synchronous, so each write has
	 * finished before sendCompletion runs.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void doWork(final Intent intent)  {
		
		// Needs both a logged-in user and a network before the request. The parsed body goes
		// straight to ServerTimestampsGetResponseProcessor without an isOk check.
		if ("ASS".equals(action)){
        
			requireLogin();
			requireNetwork();
			
			final ApiResponse apiResponse = buildResult(new GetStatRequest());
			
			if (!apiResponse.isSuccess()){
				throw new ServerResponseException(apiResponse);
			}
			
			final RepairSubTypeResponse response = fromJson(apiResponse.getResponseBody(), RepairSubTypeResponse.class);
			
			new ServerTimestampsGetResponseProcessor().process(response);
			sendCompletion();
		} else if (action.equals("ASTS")) {
			// Only the transport result matters here; the response body is never parsed.
			requireNetwork();
			final ApiResponse apiResponse = buildResult(new TestRequest());
			if (!apiResponse.isSuccess()) {
				throw new ServerResponseException(apiResponse);
			}
			
			sendCompletion();
			
		} else if (action.equals("ASL")) {
			// If the intent has no extras, both values stay null and are still passed to
			// LoginRequest.
			String userName = null;
			String pwd = null;

			if (intent.getExtras() != null) {
				userName = intent.getExtras().getString(
						"ExtraUserName");
				pwd = intent.getExtras().getString("ExtraUserPwd");
			}
			requireNetwork();
			
			final ApiResponse apiResponse = buildResult(new LoginRequest(userName, pwd));
			
			if (apiResponse.isSuccess()) {
				final ComponentResponse response = fromJson(apiResponse.getResponseBody(), ComponentResponse.class);
				// Failure is checked at two levels, and neither one throws; each builds a Bundle
				// instead. ARC2 is 114 when the body parsed but was not ok, and 111 when isSuccess
				// failed, so a receiver can tell the two apart. ARC3 carries the response status
				// code in both.
				if (response.isOk()) {
					
					new LoginProcessor().process(response);
					
					sendCompletion();
				} else {
					Bundle b = new Bundle();
					b.putInt("ARC", arc);
					b.putInt("AR", 22);
					b.putInt("ARC2", 114);
					b.putInt("ARC3", apiResponse.getStatusCode());
					dispatchBundle(b, action, arc);
				}
			} else {
				Bundle b = new Bundle();
				b.putInt("ARC", arc);
				b.putInt("AR", 22);
				b.putInt("ARC2", 111);
				b.putInt("ARC3", apiResponse.getStatusCode());
				dispatchBundle(b, action, arc);
			}
		} else if (action.equals("ASIUU")) {
			String userName = null;

			if (intent.getExtras() != null) {
				userName = intent.getExtras().getString("ExtraUserName");
			}
			
			requireNetwork();
			
			final ApiResponse apiResponse = buildResult(new CheckUsernameRequest(userName));
			// Checked before isSuccess. A missing return value goes out as a Bundle with ARC2 111,
			// while a present value that is not a success throws.
			if (!apiResponse.isRetvalPresent()) {
				Bundle b = new Bundle();
				b.putInt("ARC", arc);
				b.putInt("AR", 22);
				b.putInt("ARC2", 111);
				b.putInt("ARC3", apiResponse.getStatusCode());
				dispatchBundle(b, action, arc);
			} else {
				
				if (!apiResponse.isSuccess()) {
					throw new ServerResponseException(apiResponse);
				}
				
				// The outcome is inverted compared with other branches. An ok body is reported as
				// a Bundle with AR 11 and ARC2 116, and a not-ok body counts as completion.
				if (fromJson(apiResponse.getResponseBody(), BaseResponse.class).isOk()) {
					Bundle b = new Bundle();
					b.putInt("ARC", arc);
					b.putInt("AR", 11);
					b.putInt("ARC2", 116);
					dispatchBundle(b, action, arc);
				} else {
					sendCompletion();
				}
			}
			
		} else if (action.equals("ASSGUP")) {
			String userName = null;

			if (intent.getExtras() != null) {
				userName = intent.getExtras().getString(
						"ExtraUserName");
			}
			
			// Tests the network directly instead of calling requireNetwork, and throws
			// NoNetworkException itself when none is available.
			if (NetworkUtils.isNetworkAvailable(this)) {
				final UserPhotoRequest request = new UserPhotoRequest(userName);
				
				// fetch() runs the download in place. The body is saved under the user name only
				// if it loaded; otherwise reportError(null) is used rather than an exception.
				if (request.fetch().isLoaded()) { 
					new UserPhotoWriter(context).savePhoto(request.getBody(), userName);
					sendCompletion();
				} else {
					reportError(null);
				}
			} else {
				throw new NoNetworkException();
			}
        } else if (action.equals("ASCU")) {
			// passed parameters
			String userName = null;
			String pwd = null;
			
			if (intent.getExtras() != null) {
				userName = intent.getExtras().getString("ExtraUserName");
				pwd = intent.getExtras().getString("ExtraUserPwd");
			}
			// Read with getStringExtra, unlike the name and password, which come from the extras
			// Bundle.
			final String email = intent.getStringExtra("ExtraUserEmail");
			// The current date, formatted by the date helper, goes to CreateUserRequest as its
			// fourth argument.
			final String unit = ServiceLocator.getDateHelper().formatCurrentDate();
			
			// No requireLogin or requireNetwork guard runs before this request.
			final ApiResponse apiResponse = buildResult(new CreateUserRequest(userName, pwd, email, unit));
			
			if (!apiResponse.isSuccess()) {
				throw new ServerResponseException(apiResponse);
			}
			
			final BaseResponse createResponse = fromJson(apiResponse.getResponseBody(),
					BaseResponse.class);
			if (!createResponse.isOk()) {
				throw new ServerResponseException(createResponse.getReason());				
			}
			
			// Credentials reach preferences only after the server accepts the creation, so a
			// rejected request leaves the stored values untouched.
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putString("Pref_user_name", userName);
			prefsEditor.putString("Pref_user_pwd", pwd);
			prefsEditor.putString("Pref_user_email", email.trim());
			prefsEditor.commit();
			
			sendCompletion();
        } else if (action.equals("ASSUUP")) {
			String user = null;
			String pwd = null;

			if (intent.getExtras() != null) {
				// The old-password extra goes into user and is passed as SetUserInfoRequest's
				// first argument.
				user = intent.getExtras().getString("ExtraPwdOld");
				pwd = intent.getExtras().getString("ExtraPwdNew");
			}
			
			requireNetwork();
			
			final ApiResponse apiResponse = buildResult(new SetUserInfoRequest(user, pwd));
			
			if (!apiResponse.isSuccess()){
				throw new ServerResponseException(apiResponse);
			}
			
			final BaseResponse r13Response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
			if (!r13Response.isOk()) {
				throw new ServerResponseException(action + ":: " + r13Response.getReason());				
			}
			
			// The new password is saved to the session only after both response checks pass.
			ServiceLocator.getUserSession().savePassword(pwd);
			
			sendCompletion();
        } else if (action.equals("ASUUP")) {
            // Defaults to true, so if the flag was never written, no upload is attempted and the
            // branch simply completes.
            final boolean isPhotoUpToDate = prefs.getBoolean("Pref_user_photo_is_updated", true);

            if (!isPhotoUpToDate) {
            	final ApiResponse apiResponse = buildResult(new SetUserPhotoRequest(ServiceLocator.getUserSession().getSavedPhoto()));
    			
    			if (apiResponse.isSuccess()) {
    				final BaseResponse r27Response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
    				if (r27Response.isOk()) {
    					// The flag is set back to true only after an ok body, so a failed upload
    					// leaves it false for the next run.
    					prefs.edit().putBoolean("Pref_user_photo_is_updated", true).commit();
        				sendCompletion();
    				} else {
    					throw new ServerResponseException(action + ":: " + r27Response.getReason());				
    				}
    			} else {
    				throw new ServerResponseException(apiResponse);
    			}
            } else {
            	sendCompletion();
            }
        } else if (action.equals("ASRP")) {
        	String sUserName = null;

			if (intent.getExtras() != null) {
				sUserName = intent.getExtras().getString(
						"ExtraUserName");				
			}
			
			requireNetwork();
			
			// Unlike sUserName, the email is read from the extras without a null check on
			// getExtras().
			final String sUserEmail = intent.getExtras().getString("ExtraUserEmail");
			
			final ApiResponse apiResponse = buildResult(new ForgotPasswordRequest(sUserName, sUserEmail));			
			if (!apiResponse.isSuccess()){
				throw new ServerResponseException(apiResponse);
			}
			
			final BaseResponse r19Response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
			if (!r19Response.isOk()) {
				throw new ServerResponseException(action + ":: " + r19Response.getReason());				
			}
			sendCompletion();
        } else if (action.equals("ARU")) {
        	requireNetwork();
			
			final String sUserEmail = intent.getExtras().getString("ExtraUserEmail");
			final ApiResponse apiResponse = buildResult(new ForgotUsernameRequest(sUserEmail));
			
			if (apiResponse.isSuccess()){
				final BaseResponse r21Response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
				if (r21Response.isOk()) {
					sendCompletion();
				} else {
					throw new ServerResponseException(action + ":: " + r21Response.getReason());				
				}
			} else {
				throw new ServerResponseException(apiResponse);
			}
		} else if (action.equals("ASSGP")) {

			requireLogin();			
			requireNetwork();
			
			// The parsed preferences are handed to PreferenceGetResponseProcessor only when the
			// body is ok; otherwise the reason is thrown with the action prefixed.
			final ApiResponse apiResponse = buildResult(new GetPreferencesRequest());
			
			if (!apiResponse.isSuccess()){
				throw new ServerResponseException(apiResponse);
			}
			
			final PreferenceGetResponse response = fromJson(apiResponse.getResponseBody(), PreferenceGetResponse.class);
			
			if (response.isOk()) {
				new PreferenceGetResponseProcessor().process(response);
			} else {
				throw new ServerResponseException(action + ":: " + response.getReason());				
			}

			sendCompletion();
		} else if (action.equals("ASSSP")) {
			// Login and network are required only when a sync is pending, so with nothing to send
			// this branch completes without touching the network.
			final boolean isSyncNeeded = AppPreferences.getInstance().isOptionPreferencesSyncRequired();
			
			if (isSyncNeeded) {
				requireLogin();			
				requireNetwork();
				
				final ApiResponse apiResponse = buildResult(new SetPreferencesRequest());
				
				if (!apiResponse.isSuccess()){
					throw new ServerResponseException(apiResponse);
				}
				
				final BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
				if (response.isOk()) {
					// The pending-sync flag is cleared only after the server returns an ok body,
					// so a failure keeps it set for a later attempt.
					prefs.edit().putBoolean("PrefOptionPreferencesSyncRequired", false).commit();
				} else {
					throw new ServerResponseException(action + ":: " + response.getReason());			
				}
			}

			sendCompletion();
		}
	}
}
