/*
 * Builds a login-only POST fetching services for the session user ID.
 */
package com.obvaza.api;

public class GetServicesRequest extends ApiRequest {

    public GetServicesRequest() {
        setAction(RequestUrls.buildV4Url("getservices"));
        putInt("userid", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
