/*
 * Matches any response containing ERROR, including CAN ERROR and similar texts, and throws
 * ErrorException.
 */
package com.obvaza.obd.error;

public class ErrorMatcher extends ResponseMatcher {

    public ErrorMatcher() {
        super("ERROR");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new ErrorException(pid, response);
    }

}
