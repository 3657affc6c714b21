/*
 * Builds a sentence giving the odometer range for a date from the check-ins before and after it.
 */
package com.obvaza.model;

import com.obvaza.settings.DateHelper;

public class OdometerEstimate {

    private String date;
    private CheckIn earlierEntry = null;
    private CheckIn laterEntry = null;

    public OdometerEstimate(String date, CheckIn earlierEntry,
                            CheckIn laterEntry) {
        super();
        this.date = date;
        this.earlierEntry = earlierEntry;
        this.laterEntry = laterEntry;
    }

    public String describeRange() {
        // A missing earlier entry makes the lower figure 9999999, and a missing later entry makes
        // the upper figure 0.
        double low = earlierEntry != null ? earlierEntry.getOdometer() : 9999999.0;
        double high = laterEntry != null ? laterEntry.getOdometer() : 0.0;

        return "Based on the selected date, " + DateHelper.getInstance().isoToUserDate(date) + ", the odometer could be between "
                + Math.round(low) + " and " + Math.round(high);
    }

}
