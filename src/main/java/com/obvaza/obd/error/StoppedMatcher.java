package com.obvaza.obd.error;

/**
 * Matches STOPPED anywhere in the response, regardless of whitespace or case.
 */
public class StoppedMatcher extends ResponseMatcher {

    public StoppedMatcher() {
        super("STOPPED");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new StoppedException(pid, response);
    }

}
