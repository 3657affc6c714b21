/*
 * Checks a raw adapter response against a fixed list of matchers and throws for the first one that
 * matches; if none matches, it returns normally. An empty response throws NoDataException before
 * any matcher runs. Every matcher in the list throws from throwError, so the list order decides
 * which exception wins.
 */
package com.obvaza.obd.pid;

import com.obvaza.obd.error.BusInitErrorMatcher;
import com.obvaza.obd.error.CanErrorMatcher;
import com.obvaza.obd.error.ConnectingMatcher;
import com.obvaza.obd.error.ErrorMatcher;
import com.obvaza.obd.error.FbErrorMatcher;
import com.obvaza.obd.error.NegativeResponseMatcher;
import com.obvaza.obd.error.NoDataException;
import com.obvaza.obd.error.NoDataMatcher;
import com.obvaza.obd.error.ResponseMatcher;
import com.obvaza.obd.error.RxErrorMatcher;
import com.obvaza.obd.error.StoppedMatcher;
import com.obvaza.obd.error.UnableToConnectMatcher;
import com.obvaza.obd.error.UnknownErrorMatcher;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ResponseValidator {
    private static final List<ResponseMatcher> MATCHERS = new ArrayList<ResponseMatcher>(11);

    static {
        MATCHERS.add(new UnableToConnectMatcher());
        MATCHERS.add(new BusInitErrorMatcher());
        MATCHERS.add(new CanErrorMatcher());
        MATCHERS.add(new FbErrorMatcher());
        MATCHERS.add(new ConnectingMatcher());
        // Any response containing ? stops here, before NoDataMatcher and the later matchers are
        // tried.
        MATCHERS.add(new UnknownErrorMatcher());
        MATCHERS.add(new NoDataMatcher());
        MATCHERS.add(new StoppedMatcher());
        MATCHERS.add(new RxErrorMatcher());
        // ERROR comes after the matchers whose texts also contain it, so a CAN ERROR response
        // throws CanException rather than ErrorException.
        MATCHERS.add(new ErrorMatcher());
        MATCHERS.add(new NegativeResponseMatcher());
    }

    public static void checkResponse(String pid, String response) {
        if (StringUtils.isEmpty(response)) {
            throw new NoDataException(pid, response);
        }
        for (ResponseMatcher matcher : MATCHERS) {
            if (matcher.matchesResponse(response)) {
                matcher.throwError(pid, response);
            }
        }

    }
}
