/*
 * Builds a login-only POST that adds a comment to a car photo, sending the photo ID with
 * caller-supplied date, time and comment text.
 */
package com.obvaza.api;

public class AddCarPhotoCommentRequest extends ApiRequest {

    public AddCarPhotoCommentRequest(int carPhotoId, String date, String time, String comment) {
        setAction(RequestUrls.buildV4Url("addcarphotocomment"));
        putInt("cptid", carPhotoId);
        putString("date", date);
        putString("time", time);
        putString("comment", comment);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
