package com.obvaza.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Account field rules: user names of 4 to 30 letters, digits, '.', '_' or '-'; e-mail addresses in
 * the usual form.
 */
public class UserNameValidator {

    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9._-]{4,30}");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static boolean isValidUserName(String userName) {
        return userName != null && USER_NAME.matcher(userName).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A plain number such as "125" or "12.5". */
    public static boolean isNumeric(String word) {
        return word != null && NUMBER.matcher(word).matches();
    }
}
