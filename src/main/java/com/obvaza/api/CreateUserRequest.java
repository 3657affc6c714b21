/*
 * Builds a v4 "createuserprofile" call that needs no login. All four arguments must be non-empty,
 * or an IllegalArgumentException is thrown. The trimmed email and the agreement version go in the
 * body, the latter under "date", while the trimmed username and password are sent as headers.
 */
package com.obvaza.api;

import com.obvaza.util.StringUtils;

public class CreateUserRequest extends ApiRequest {

    public CreateUserRequest(String username, String password, String email,
            String agreementVersion) {

        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)
                || StringUtils.isEmpty(email) || StringUtils.isEmpty(agreementVersion)) {
            throw new IllegalArgumentException("CreateUserRequest: Illegal arguments");
        }

        setAction(RequestUrls.buildV4Url("createuserprofile"));
        putString("email", email.trim());
        putString("date", agreementVersion);

        addHeader("Username", username.trim());
        addHeader("Password", password.trim());
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
