/*
 * Points a TextDownloader at a user's ".pstr" image file; for example, "p1" gives the base
 * followed by "//user_images/p1.pstr", and string concatenation turns a null name into "null".
 */
package com.obvaza.api;

public class UserPhotoRequest extends TextDownloader {

    public UserPhotoRequest(String photoName) {
        setUrl(RequestUrls.getBase("https://server.example") + "//user_images/" + photoName + ".pstr");
    }
}
