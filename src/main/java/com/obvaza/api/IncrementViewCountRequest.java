/*
 * Builds an anonymous POST raising a photo's view count; only the photo ID is sent.
 */
package com.obvaza.api;

public class IncrementViewCountRequest extends ApiRequest {

    public IncrementViewCountRequest(int photoId) {
        setAction(RequestUrls.buildV4Url("incrementviewcount"));
        putInt("CPT_id", photoId);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
