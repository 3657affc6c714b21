/*
 * Builds the login call for the v4 API: it rejects empty credentials, points the action at the
 * "login" URL, and sends the app id and both credentials as request headers next to a JSON content
 * type.
 */
package com.obvaza.api;

import com.obvaza.util.StringUtils;

public class LoginRequest extends ApiRequest {
    public LoginRequest(String username, String password) {
        // Throws before any action or header is set, so a constructor that fails never leaves a
        // half-built request.
        if ( StringUtils.isEmpty( username ) || StringUtils.isEmpty( password ) ) {
            throw new IllegalArgumentException( "cannot request with empty username and password" );
        }

        setAction( RequestUrls.buildV4Url( "login" ) );

        //include api authorization and content header
        addHeader( "Content-Type", "application/json" );
        addHeader( "Id", "YOUR_APP_ID" );
        addHeader( "Un", String.valueOf( username ) );
        addHeader( "Pw", String.valueOf( password ) );
    }

    @Override
    public boolean requiresLogin() {
        // Reports that sending this request needs no earlier login.
        return false;
    }
}
