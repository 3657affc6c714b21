/*
 * Uploads a user photo, already encoded as a string, to v4 "setuserphoto" for the session user. A
 * null string is rejected with IllegalArgumentException, while an empty one is sent.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;

public class SetUserPhotoRequest extends ApiRequest {

    public SetUserPhotoRequest(String imageStr) {

        if (imageStr == null) {
            throw new IllegalArgumentException("SetUserPhotoRequest: Photo string is null");
        }

        setAction(RequestUrls.buildV4Url("setuserphoto"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
        putString("photostr", imageStr);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
