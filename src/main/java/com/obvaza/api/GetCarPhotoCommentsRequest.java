/*
 * Fetches comments for one community photo from v4 "getcarphotocomments", sent as CPT_id, with no
 * login needed.
 */
package com.obvaza.api;

public class GetCarPhotoCommentsRequest extends ApiRequest {

    public GetCarPhotoCommentsRequest(int communityId) {

        setAction(RequestUrls.buildV4Url("getcarphotocomments"));
        putInt("CPT_id", communityId);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
