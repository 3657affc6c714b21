/*
 * Builds a login-only POST that raises a photo's like count, sending the photo ID under "CPT_id"
 * with the session user ID.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class IncrementLikeCountRequest extends ApiRequest {

    public IncrementLikeCountRequest(int photoId) {
        setAction(RequestUrls.buildV4Url("incrementlikecount"));
        putInt("CPT_id", photoId);
        putInt("userid", ServiceLocator.getUserSession().getUserId());

    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
