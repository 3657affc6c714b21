/*
 * Makes a v4 "getcommunitymeta" call without login; only the action URL is set, with no
 * parameters.
 */
package com.obvaza.api;

public class GetCommunityMetaRequest extends ApiRequest {

    public GetCommunityMetaRequest() {
        setAction(RequestUrls.buildV4Url("getcommunitymeta"));
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
