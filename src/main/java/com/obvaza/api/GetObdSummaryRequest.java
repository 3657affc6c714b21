/*
 * Builds a login-only POST fetching OBD summaries for the session user ID.
 */
package com.obvaza.api;

public class GetObdSummaryRequest extends ApiRequest {

    public GetObdSummaryRequest() {
        setAction(RequestUrls.buildV4Url("getobdsummary"));
        putInt("userId", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
