package com.obvaza.obd.error;

/**
 * A '?' anywhere in the response matches, not just a lone '?'.
 */
public class UnknownErrorMatcher extends ResponseMatcher {

    public UnknownErrorMatcher() {
        super("?");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new UnknownException(pid, response);
    }

}
