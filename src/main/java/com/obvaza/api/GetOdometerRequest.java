/*
 * Builds a POST for odometer readings by session user ID, without login check or credential
 * headers.
 */
package com.obvaza.api;

public class GetOdometerRequest extends ApiRequest {

    public GetOdometerRequest() {
        setAction(RequestUrls.buildV4Url("getodometer"));
        putInt("userId", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
