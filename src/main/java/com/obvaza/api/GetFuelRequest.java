/*
 * Fetches the fuel entries for the base request's user id from v4 "getgas"; login is required.
 */
package com.obvaza.api;

public class GetFuelRequest extends ApiRequest {

    public GetFuelRequest() {

        setAction(RequestUrls.buildV4Url("getgas"));
        putInt("userid", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
