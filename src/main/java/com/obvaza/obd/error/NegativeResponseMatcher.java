/*
 * Throws NegativeResponseException when the whole response with spaces removed matches
 * 7F0[0-A]1[1-2], e.g. 7F 01 12.
 */
package com.obvaza.obd.error;

public class NegativeResponseMatcher extends ResponseMatcher {

    public NegativeResponseMatcher() {
        super("7F 0[0-A] 1[1-2]", true);
    }

    @Override
    public void throwError(String pid, String response) {
        throw new NegativeResponseException(pid, response);
    }
}
