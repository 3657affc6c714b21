/*
 * Accepts a TLS host only if its name exactly equals an entry of ApiClient.ALLOWED_HOSTS and the
 * platform's default HostnameVerifier also accepts it for the session; a null or unlisted name is
 * refused.
 */
package com.obvaza.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowedHostnameVerifier implements HostnameVerifier {

    final ApiClient client;

    AllowedHostnameVerifier(ApiClient client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {

        if (hostname != null) {
            for (String knownHostname : ApiClient.ALLOWED_HOSTS) {
                // The match is case-sensitive, and a listed name must still pass the default
                // check.
                if (knownHostname.equals(hostname)) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }
        }

        return false;
    }
}
