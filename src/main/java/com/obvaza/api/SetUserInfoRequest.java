/*
 * Builds a v4 "updatepwd" call for the session user carrying the new password. It keeps the old
 * password so that the getPassword override returns it in place of the base value. Both passwords
 * must be non-null, though an empty string passes.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class SetUserInfoRequest extends ApiRequest {

    String oldPassword;

    public SetUserInfoRequest(String password, String newPassword) {

        if (password == null) {
            throw new IllegalArgumentException("SetUserInfoRequest: oldPassword missing");
        }

        if (newPassword == null) {
            throw new IllegalArgumentException("SetUserInfoRequest: newPassword missing");
        }

        oldPassword = password;

        setAction(RequestUrls.buildV4Url("updatepwd"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
        putString("newpassword", newPassword);
    }

    @Override
    protected String getPassword() {
        return String.valueOf(oldPassword);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
