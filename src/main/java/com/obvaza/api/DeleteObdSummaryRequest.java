/*
 * Builds a login-only POST deleting one OBD summary by session ID.
 */
package com.obvaza.api;

public class DeleteObdSummaryRequest extends ApiRequest {

    public DeleteObdSummaryRequest(long sessionId) {
        setAction(RequestUrls.buildV4Url("deleteobdsummary"));
        putDouble("sessionId", sessionId);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
