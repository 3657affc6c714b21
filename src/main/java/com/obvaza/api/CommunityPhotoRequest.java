/*
 * Points a TextDownloader at one activity's ".pstr" file; for example, id 42 gives the base
 * followed by "//comm_images/42.pstr".
 */
package com.obvaza.api;

public class CommunityPhotoRequest extends TextDownloader {

    public CommunityPhotoRequest(long activityId) {
        setUrl(RequestUrls.getBase("https://server.example") + "//comm_images/" + activityId + ".pstr");
    }
}
