/*
 * Builds a POST that creates a community entry, pairing the caller's title, description and base64
 * photo with the session's user name and the current date and time formatted by the shared
 * DateHelper.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class AddCommunityRequest extends ApiRequest {

    public AddCommunityRequest(String title, String description, String base64Image) {
        setAction(RequestUrls.buildV4Url("addcommunity"));
        String username = ServiceLocator.getUserSession().getUserName();
        putString("username", username);
        putString("title", title);
        putString("description", description);
        putString("photostr", base64Image);
        putString("uploaded_date", ServiceLocator.getDateHelper().formatCurrentDate());
        putString("uploaded_time", ServiceLocator.getDateHelper().formatCurrentTime());
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

}
