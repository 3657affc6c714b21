package com.obvaza.obd.error;

/**
 * Spaces are removed first, so UNABLETOCONNECT matches as well as UNABLE TO CONNECT.
 */
public class UnableToConnectMatcher extends ResponseMatcher {

    public UnableToConnectMatcher() {
        super("UNABLE TO CONNECT");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new UnableToConnectException(pid, response);
    }

}
