/*
 * Requests the car profiles of the given user id from v4 "getcarprofiles"; login is required.
 */
package com.obvaza.api;

public class GetCarProfilesRequest extends ApiRequest {

    public GetCarProfilesRequest(int userId) {

        setAction(RequestUrls.buildV4Url("getcarprofiles"));
        putInt("userid", userId);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
