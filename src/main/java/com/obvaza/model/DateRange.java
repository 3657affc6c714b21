/*
 * Describes an allowed date window as a sentence for the user. One constructor sets the dates
 * alone and the other sets dates with times. describe picks its wording from which of the four
 * strings are filled, and formats them through the shared DateHelper instance.
 */
package com.obvaza.model;

import com.obvaza.settings.DateHelper;
import com.obvaza.util.StringUtils;

public class DateRange {

    private boolean inclusive;
    private String lowerDate;
    private String upperDate;
    private String lowerTime;
    private String upperTime;

    public DateRange(boolean inclusive, String lowerDate, String upperDate) {
        this.inclusive = inclusive;
        this.lowerDate = lowerDate;
        this.upperDate = upperDate;
    }

    public DateRange(boolean inclusive, String lowerDate, String lowerTime, String upperDate, String upperTime) {
        this.inclusive = inclusive;
        this.lowerDate = lowerDate;
        this.lowerTime = lowerTime;
        this.upperDate = upperDate;
        this.upperTime = upperTime;
    }

    public boolean isInclusive() {
        return inclusive;
    }

    /**
     * Branches are tried in order. All four parts give a formatted from-to pair, and a full lower
     * bound with an empty upper bound gives the later-than text, while the reverse gives
     * earlier-than. Only after that are times ignored, so a lower date and time with an upper date
     * but no upper time falls through to the between text with dates alone. With no date at all,
     * the odometer timeline message is returned.
     */
    public String describe() {
        if (!StringUtils.isEmpty(lowerDate) && !StringUtils.isEmpty(upperDate) && !StringUtils.isEmpty(lowerTime) && !StringUtils.isEmpty(upperTime)) {
            return DateHelper.getInstance().formatUserDateTimeMillis(DateHelper.getInstance().parseDateTime(lowerDate, lowerTime)) +
                    " - " + DateHelper.getInstance().formatUserDateTimeMillis(DateHelper.getInstance().parseDateTime(upperDate, upperTime));
        } else if (!StringUtils.isEmpty(lowerDate) && !StringUtils.isEmpty(lowerTime) && StringUtils.isEmpty(upperDate) && StringUtils.isEmpty(upperTime)) {
            return "The date has to be equal to or later than " + DateHelper.getInstance().formatUserDateTimeMillis(DateHelper.getInstance().parseDateTime(lowerDate, lowerTime));
        } else if (StringUtils.isEmpty(lowerDate) && StringUtils.isEmpty(lowerTime) && !StringUtils.isEmpty(upperDate) && !StringUtils.isEmpty(upperTime)) {
            return "The date has to be equal to or earlier than " + DateHelper.getInstance().formatUserDateTimeMillis(DateHelper.getInstance().parseDateTime(upperDate, upperTime));
        } else if (!StringUtils.isEmpty(lowerDate) && !StringUtils.isEmpty(upperDate)) {
            return "The date has to be between " + DateHelper.getInstance().isoToUserDate(lowerDate) + " and " + DateHelper.getInstance().isoToUserDate(upperDate);
        } else if (!StringUtils.isEmpty(lowerDate)) {
            return "The date has to be equal to or later than "
                    + DateHelper.getInstance().isoToUserDate(lowerDate);
        } else if (!StringUtils.isEmpty(upperDate)) {
            return "The date has to be equal to or earlier than "
                    + DateHelper.getInstance().isoToUserDate(upperDate);
        }

        return "The date does not match with odometer timeline";
    }

}
