/*
 * Builds an anonymous username-recovery request to the V5 endpoint that sends the email only as a
 * header; with no JSON params ApiClient issues it as a GET.
 */
package com.obvaza.api;

import com.obvaza.util.StringUtils;

public class ForgotUsernameRequest extends ApiRequest {

    public ForgotUsernameRequest(String email) {
        if (StringUtils.isEmpty(email)) {
            throw new IllegalArgumentException("Illegal arguments");
        }
        setAction(RequestUrls.buildV5Url("forgotusername"));
        addHeader("Content-Type", "application/json");
        addHeader("Email", email);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
