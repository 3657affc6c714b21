/*
 * Holds a duration that DateHelper.splitDuration has broken into units; tenths holds a value from
 * 0 to 9.
 */
package com.obvaza.settings;

public class TimeSpan {
    public int years;
    public int months;
    public int days;
    public int hours;
    public int minutes;
    public int seconds;
    public int tenths;

    final DateHelper dateHelper;

    public TimeSpan(DateHelper dateHelper) {
        this.dateHelper = dateHelper;
    }

}
