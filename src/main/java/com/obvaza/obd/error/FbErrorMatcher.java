/*
 * Detects responses containing FB ERROR, ignoring whitespace and case, and throws FbException.
 */
package com.obvaza.obd.error;

public class FbErrorMatcher extends ResponseMatcher {

    public FbErrorMatcher() {
        super("FB ERROR");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new FbException(pid, response);
    }

}
