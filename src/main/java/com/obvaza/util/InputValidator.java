package com.obvaza.util;

import android.database.Cursor;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.DateRange;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.settings.DateHelper;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks for what the user types into the app's forms. Numbers may use the device's digits and a
 * comma for the decimal point (DigitNormalizer); they take no sign, exponent or grouping.
 */
public class InputValidator {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?|\\.\\d+");
    private static final Pattern SIGNED_NUMBER = Pattern.compile("-?(\\d+(\\.\\d+)?|\\.\\d+)");
    private static final Pattern VIN = Pattern.compile("[A-Za-z0-9]*");

    /** Largest odometer reading, cost or price taken. */
    static final double MAX_AMOUNT = 9999999;
    static final int MAX_NAME_LENGTH = 30;
    static final int MAX_NOTE_LENGTH = 500;
    static final int MAX_VIN_LENGTH = 17;

    /** The number in text, or NaN when it isn't a plain number (signed when allowed). */
    static double parse(String text, boolean signed) {
        if (text == null) {
            return Double.NaN;
        }
        String normalized = DigitNormalizer.normalize(text);
        if (!(signed ? SIGNED_NUMBER : NUMBER).matcher(normalized).matches()) {
            return Double.NaN;
        }
        return Double.parseDouble(normalized);
    }

    private static boolean inRange(String text, double min, double max, boolean minExclusive) {
        double value = parse(text, min < 0);
        return !Double.isNaN(value) && (minExclusive ? value > min : value >= min) && value <= max;
    }

    private static boolean isText(String text, int maxLength, boolean required) {
        String trimmed = text == null ? "" : text.trim();
        return (!required || trimmed.length() > 0) && trimmed.length() <= maxLength;
    }

    // --- numbers ---

    /** An odometer reading: required, 0 up to MAX_AMOUNT. */
    public static boolean isValidMoney(String text) {
        return inRange(text, 0, MAX_AMOUNT, false);
    }

    /** A cost or price, 0 up to MAX_AMOUNT; an empty field passes unless required. */
    public static boolean isValidLongValue(String text, boolean required) {
        if (text == null || text.trim().length() == 0) {
            return !required;
        }
        return inRange(text, 0, MAX_AMOUNT, false);
    }

    /** As isValidLongValue, after removing spaces typed inside the number. */
    public static boolean isValidLongValueCleaned(String text, boolean required) {
        return isValidLongValue(text == null ? null : text.replaceAll("\\s", ""), required);
    }

    public static boolean isValidPrice(String text, boolean required) {
        return isValidLongValue(text, required);
    }

    public static boolean isValidDoubleValue(String text, boolean required) {
        return isValidLongValue(text, required);
    }

    /** Fuel economy figures: above 0, up to 9999. */
    public static boolean isPositiveUpTo9999(String text) {
        return inRange(text, 0, 9999, true);
    }

    /** Tank size: above 0, up to 9999. */
    public static boolean isValidQuantity(String text) {
        return inRange(text, 0, 9999, true);
    }

    /** Engine speed limits (rpm): a whole number from 1 to 99999. */
    public static boolean isValidMileage(String text) {
        return text != null && text.trim().matches("\\d{1,5}") && Integer.parseInt(text.trim()) > 0;
    }

    /** Air flow limit: 0 up to 9999. */
    public static boolean isValidDistance(String text) {
        return inRange(text, 0, 9999, false);
    }

    /** Average daily distance: 0 up to 9999. */
    public static boolean isValidConvertedDistance(String text) {
        return inRange(text, 0, 9999, false);
    }

    /** Speed alert: 0 up to 999. */
    public static boolean isValidConvertedEfficiency(String text) {
        return inRange(text, 0, 999, false);
    }

    /** A temperature as typed, in the user's unit: -999 up to 999. */
    public static boolean isValidEfficiency(String text) {
        return inRange(text, -999, 999, false);
    }

    /** A temperature in the stored unit: -100 up to 300. */
    public static boolean isValidTemperature(String text) {
        return inRange(text, -100, 300, false);
    }

    /** 0 up to 100. */
    public static boolean isValidPercent(String text) {
        return inRange(text, 0, 100, false);
    }

    /** A four-digit model year from 1900 up to next year. */
    public static boolean isValidYear(String text) {
        if (text == null || !text.trim().matches("\\d{4}")) {
            return false;
        }
        int year = Integer.parseInt(text.trim());
        return year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    // --- text ---

    /** Car name: required, up to 30 characters. */
    public static boolean isValidName(String text) {
        return isText(text, MAX_NAME_LENGTH, true);
    }

    /** Maker: required, up to 30 characters. */
    public static boolean isValidLabel(String text) {
        return isText(text, MAX_NAME_LENGTH, true);
    }

    /** Model: required, up to 30 characters. */
    public static boolean isValidTitle(String text) {
        return isText(text, MAX_NAME_LENGTH, true);
    }

    /** Car type: required, up to 30 characters. */
    public static boolean isValidShortText(String text) {
        return isText(text, MAX_NAME_LENGTH, true);
    }

    /** VIN: letters and digits only, at most 17; may be left empty. */
    public static boolean isValidLongText(String text) {
        return text != null && text.trim().length() <= MAX_VIN_LENGTH && VIN.matcher(text.trim()).matches();
    }

    /** Notes and shop names: optional, up to 500 characters. */
    public static boolean isValidNote(String text) {
        return isText(text, MAX_NOTE_LENGTH, false);
    }

    // --- odometer timeline ---

    /**
     * The dates a fuel entry at this odometer may take: on or after the car's last fill-up below
     * it and on or before the first one above it (deleted entries don't count). Inclusive when
     * date and time lie within.
     */
    public static DateRange validateFuelRange(long carId, double odometer, String date, String time) {
        String[] lower = neighbour("GasTable", "Gas_date", "Gas_time", "Gas_mileage_real", "Gas_cct_id",
                "Gas_delete", carId, odometer, true);
        String[] upper = neighbour("GasTable", "Gas_date", "Gas_time", "Gas_mileage_real", "Gas_cct_id",
                "Gas_delete", carId, odometer, false);
        DateHelper dates = DateHelper.getInstance();
        long at = dates.parseDateTime(date, time);
        boolean inclusive = (lower == null || dates.parseDateTime(lower[0], lower[1]) <= at)
                && (upper == null || at <= dates.parseDateTime(upper[0], upper[1]));
        return new DateRange(inclusive, lower == null ? null : lower[0], lower == null ? null : lower[1],
                upper == null ? null : upper[0], upper == null ? null : upper[1]);
    }

    /**
     * The dates a repair at this mileage may take: between the car's nearest repairs below and
     * above it (deleted ones don't count). Inclusive when the date lies within.
     */
    public static DateRange findAdjacentPrices(long carId, double mileage, String date) {
        String[] lower = neighbour("RepairTable", "CHT_date", null, "CHT_miles_real", "CHT_CCT_id",
                "CHT_delete", carId, mileage, true);
        String[] upper = neighbour("RepairTable", "CHT_date", null, "CHT_miles_real", "CHT_CCT_id",
                "CHT_delete", carId, mileage, false);
        DateHelper dates = DateHelper.getInstance();
        boolean inclusive = (lower == null || dates.compareDates(lower[0], date) <= 0)
                && (upper == null || dates.compareDates(date, upper[0]) <= 0);
        return new DateRange(inclusive, lower == null ? null : lower[0], upper == null ? null : upper[0]);
    }

    /** Date (and time) of the nearest row below (or above) the reading, or null if there is none. */
    private static String[] neighbour(String table, String dateColumn, String timeColumn, String mileageColumn,
                                      String carColumn, String deleteColumn, long carId, double reading,
                                      boolean below) {
        String[] columns = timeColumn == null ? new String[] { dateColumn } : new String[] { dateColumn, timeColumn };
        Cursor cursor = DatabaseManager.getInstance(ObvaZaApplication.getInstance()).query(table, columns,
                carColumn + " = ? AND " + deleteColumn + " = 0 AND " + mileageColumn + (below ? " < ?" : " > ?"),
                new String[] { String.valueOf(carId), String.valueOf(reading) }, null, null,
                mileageColumn + (below ? " DESC" : " ASC") + " LIMIT 1");
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return timeColumn == null ? new String[] { cursor.getString(0) }
                    : new String[] { cursor.getString(0), cursor.getString(1) };
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
