/*
 * Builds an anonymous reset-password request that carries the user name and email as HTTP headers.
 */
package com.obvaza.api;

import com.obvaza.util.StringUtils;

public class ForgotPasswordRequest extends ApiRequest {

    public ForgotPasswordRequest(String username, String email) {
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Illegal arguments");
        }
        setAction(RequestUrls.buildV4Url("forgotpassword"));
        // No JSON params are set, so ApiClient sends a GET carrying only these headers.
        addHeader("Content-Type", "application/json");
        addHeader("Username", username);
        addHeader("Email", email);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
