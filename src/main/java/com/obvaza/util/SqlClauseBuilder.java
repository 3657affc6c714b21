/*
 * Builds SQL WHERE-clause fragments as strings. String values pass through
 * DatabaseUtils.sqlEscapeString, which wraps them in single quotes and doubles any single quote
 * inside. Column names and long values are joined in unchanged. The And and Or variants add a
 * trailing connector, so another fragment must follow them.
 */
package com.obvaza.util;

import android.database.DatabaseUtils;

public class SqlClauseBuilder {

    public static String andEquals(String column, long value) {
        return equalsValue(column, value) + " AND ";
    }

    public static String equalsValue(String column, long value) {
        return column + "=" + value;
    }

    public static String  equalsString(String column, String value) {
        return column + "=" + DatabaseUtils.sqlEscapeString(value);
    }

    public static String notEqualsValue(String column, long value) {
        return column + "!=" + value;
    }

    public static String notEqualsAnd(String column, long value) {
        return notEqualsValue(column, value) + " AND ";
    }

    public static String likeOr(String column, String value) {
        return like(column, value) + " OR ";
    }

    public static String like(String column, String value) {
        // The value is trimmed and wrapped in % before escaping so it matches anywhere in the
        // column; ' ab ' becomes '%ab%'.
        return column + " LIKE " + DatabaseUtils.sqlEscapeString("%" + value.trim() + "%");
    }

    public static String parenthesize(String clause) {
        return "(" + clause + ")";
    }

    /**
     * The two sides are joined with no separator between them, so lhs must already end with a
     * connector and only one trailing AND is added.
     */
    public static String concatAnd(String lhs, String rhs) {
        return lhs + rhs + " AND ";
    }

}
