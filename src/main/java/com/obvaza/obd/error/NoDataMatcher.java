/*
 * Detects responses containing NO DATA, ignoring whitespace and case, and throws NoDataException.
 */
package com.obvaza.obd.error;

public class NoDataMatcher extends ResponseMatcher {

    public NoDataMatcher() {
        super("NO DATA");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new NoDataException(pid, response);
    }

}
