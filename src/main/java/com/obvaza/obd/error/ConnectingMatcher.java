/*
 * Detects responses containing CONNECTING, ignoring whitespace and case, and throws
 * ConnectingException.
 */
package com.obvaza.obd.error;

public class ConnectingMatcher extends ResponseMatcher {

    public ConnectingMatcher() {
        super("CONNECTING");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new ConnectingException(pid, response);
    }

}
