/*
 * Detects responses containing CAN ERROR, ignoring whitespace and case, and throws CanException.
 */
package com.obvaza.obd.error;

public class CanErrorMatcher extends ResponseMatcher {

    public CanErrorMatcher() {
        super("CAN ERROR");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new CanException(pid, response);
    }

}
