/*
 * Builds a login-only POST fetching notes, with the session user ID as its only body field.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class GetNoteRequest extends ApiRequest {

    public GetNoteRequest() {
        setAction(RequestUrls.buildV4Url("getnote"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
