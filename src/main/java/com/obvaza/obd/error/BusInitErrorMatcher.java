/*
 * Detects responses containing BUS INIT... ERROR, ignoring whitespace and case, and throws
 * BusInitException.
 */
package com.obvaza.obd.error;

public class BusInitErrorMatcher extends ResponseMatcher {

    public BusInitErrorMatcher() {
        super("BUS INIT... ERROR");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new BusInitException(pid, response);
    }

}
