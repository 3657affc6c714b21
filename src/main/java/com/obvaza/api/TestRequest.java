/*
 * Makes a v4 "test" call that needs no login and carries nothing but its action URL.
 */
package com.obvaza.api;

public class TestRequest extends ApiRequest {

    public TestRequest() {

        setAction(RequestUrls.buildV4Url("test"));
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }
}
