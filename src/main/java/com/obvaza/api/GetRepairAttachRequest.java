/*
 * Builds a login-only POST fetching repair attachments for the session user ID.
 */
package com.obvaza.api;

public class GetRepairAttachRequest extends ApiRequest {

    public GetRepairAttachRequest() {
        setAction(RequestUrls.buildV4Url("getrepairattach"));
        putInt("user_id", getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
