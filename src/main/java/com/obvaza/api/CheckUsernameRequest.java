/*
 * Builds a v4 "checkusername" call that needs no login and sends the name under "Username" with a
 * JSON content-type header; a name StringUtils.isEmpty reports as empty is rejected first.
 */
package com.obvaza.api;

import com.obvaza.util.StringUtils;

public class CheckUsernameRequest extends ApiRequest {

    public CheckUsernameRequest(String username) {

        if (StringUtils.isEmpty(username)) {
            throw new IllegalArgumentException("cannot request with empty username");
        }

        setAction(RequestUrls.buildV4Url("checkusername"));
        addHeader("Content-type", "application/json");
        putString("Username", username);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
