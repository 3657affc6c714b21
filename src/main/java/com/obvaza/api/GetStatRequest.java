/*
 * Calls v4 "stat" with the base request's user id and marks the call as not needing login.
 */
package com.obvaza.api;

public class GetStatRequest extends ApiRequest {

    public GetStatRequest() {
        setAction(RequestUrls.buildV4Url("stat"));
        putInt("userid", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
