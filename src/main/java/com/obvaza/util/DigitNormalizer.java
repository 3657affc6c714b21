/*
 * Rewrites Arabic-Indic and Extended Arabic-Indic digits, and commas, into ASCII digits and a
 * decimal point so numbers typed on such keyboards can be parsed. A static lookup table is built
 * once at class load. The single public method trims the input and applies every replacement from
 * that table in turn.
 */
package com.obvaza.util;

import java.util.HashMap;
import java.util.Map;

// Turn fancy digits used on mobile devices for non-latin locales into
// "regular" (European) digits.
public class DigitNormalizer {

    // ٠١٢٣٤٥٦٧٨٩
    private static final char[] arabicDigits = new char[]{'\u0660','\u0661','\u0662','\u0663','\u0664','\u0665','\u0666','\u0667','\u0668','\u0669'};

    // ۰۱۲۳۴۵۶۷۸۹
    private static final char[] easternArabicDigits = new char[]{'\u06f0','\u06f1','\u06f2','\u06f3','\u06f4','\u06f5','\u06f6','\u06f7','\u06f8','\u06f9'};

    /**
     * Maps each one-character string to its ASCII replacement; both digit sets share the values 0
     * to 9, so they collapse to the same output.
     */
    private static final Map<String, String> digitMap = new HashMap<String, String>();

    static {
        digitMap.put( Character.toString( arabicDigits[0] ), "0" );
        digitMap.put( Character.toString( arabicDigits[1] ), "1" );
        digitMap.put( Character.toString( arabicDigits[2] ), "2" );
        digitMap.put( Character.toString( arabicDigits[3] ), "3" );
        digitMap.put( Character.toString( arabicDigits[4] ), "4" );
        digitMap.put( Character.toString( arabicDigits[5] ), "5" );
        digitMap.put( Character.toString( arabicDigits[6] ), "6" );
        digitMap.put( Character.toString( arabicDigits[7] ), "7" );
        digitMap.put( Character.toString( arabicDigits[8] ), "8" );
        digitMap.put( Character.toString( arabicDigits[9] ), "9" );

        digitMap.put( Character.toString( easternArabicDigits[0] ), "0" );
        digitMap.put( Character.toString( easternArabicDigits[1] ), "1" );
        digitMap.put( Character.toString( easternArabicDigits[2] ), "2" );
        digitMap.put( Character.toString( easternArabicDigits[3] ), "3" );
        digitMap.put( Character.toString( easternArabicDigits[4] ), "4" );
        digitMap.put( Character.toString( easternArabicDigits[5] ), "5" );
        digitMap.put( Character.toString( easternArabicDigits[6] ), "6" );
        digitMap.put( Character.toString( easternArabicDigits[7] ), "7" );
        digitMap.put( Character.toString( easternArabicDigits[8] ), "8" );
        digitMap.put( Character.toString( easternArabicDigits[9] ), "9" );

        // Some Arabic-like languages use comma instead of decimal point.
        digitMap.put( Character.toString( ',' ), "." );
    }

    public static String normalize(String stringOfDigits) {

        // A null input throws NullPointerException here; surrounding whitespace is dropped before
        // any replacement.
        String result = stringOfDigits.trim();

        for ( Map.Entry<String, String> entry : digitMap.entrySet() ) {
            // Keys are used as regular expressions, which works because none of them is a regex
            // metacharacter; no replacement value is itself a key, so the map's unspecified
            // iteration order cannot change the result, e.g. " ١٢,٥ " becomes "12.5".
            result = result.replaceAll( entry.getKey(), entry.getValue() );
        }

        return result;
    }

}
