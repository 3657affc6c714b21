package com.obvaza.obd.error;

/**
 * Only whitespace is stripped, so the '<' must still be present to match.
 */
public class RxErrorMatcher extends ResponseMatcher {

    public RxErrorMatcher() {
        super("<RXERROR");
    }

    @Override
    public void throwError(String pid, String response) {
        throw new RxErrorException(pid, response);
    }

}
