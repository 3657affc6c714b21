/*
 * Base for error detectors: each subclass supplies an expected text and a throwError that raises
 * its own exception. Before comparing, both the response and the expected text have all whitespace
 * removed and are uppercased, and null becomes empty.
 */
package com.obvaza.obd.error;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ResponseMatcher {
    private String expected;

    private boolean regex;

    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");

    protected ResponseMatcher(String expect) {
        expected = expect;
        regex = false;
    }

    protected ResponseMatcher(String expect, boolean useRegEx) {
        this.expected = expect;
        this.regex = useRegEx;
    }

    private static String normalize(String text) {
        if (text == null) {
            return "";
        } else {
            Matcher m = WHITESPACE_PATTERN.matcher(text);
            return m.replaceAll("").toUpperCase();
        }
    }

    public abstract void throwError(String pid, String response);

    public boolean matchesResponse(String response) {
        if (regex) {
            // Regex mode needs the whole response to match; the other mode needs only a substring.
            return normalize(response).matches(normalize(expected));
        } else {
            return normalize(response).contains(normalize(expected));
        }

    }
}
