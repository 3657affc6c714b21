/*
 * Builds a login-only POST fetching saved preferences, keyed by the user ID from the
 * ServiceLocator session.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class GetPreferencesRequest extends ApiRequest {

    public GetPreferencesRequest() {
        setAction(RequestUrls.buildV4Url("getpreferences"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
