/*
 * Queries v4 "getlikecode" for one community photo and the ServiceLocator session's user id, while
 * marking the call as not needing login.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class GetLikeCodeRequest extends ApiRequest {

    public GetLikeCodeRequest(int communityId) {

        setAction(RequestUrls.buildV4Url("getlikecode"));
        putInt("CPT_id", communityId);
        putInt("userid", ServiceLocator.getUserSession().getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
