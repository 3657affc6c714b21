/*
 * Static string helpers for emptiness checks, URL encoding through Uri.encode, whitespace
 * detection, null normalization and right padding.
 */
package com.obvaza.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return (s == null || s.length() < 1);
    }

    /**
     *
     * @param str
     *            some unescaped string
     * @return str URLEncoded, or null if str is null
     */
    public static String urlEncode(String str) {
        return Uri.encode(str);
    }

    public static boolean hasWhitespace(String str) {
        // Compiled on every call, and matches any single whitespace character.
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else if (str.equals("null")) {
            return "";
        }
        return str;
    }

    public static String padRight(String s, int n, char c) {
        StringBuilder sb = new StringBuilder(s);
        // Pads only up to n and never truncates: padRight("ab", 4, '*') gives "ab**", and "abcde"
        // stays unchanged.
        while (sb.length() < n) {
            sb.append(c);
        }
        return sb.toString();
    }

}
