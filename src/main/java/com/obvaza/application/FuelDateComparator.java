/*
 * Orders Fuel records by the timestamp DateHelper parses from each record's date and time strings,
 * oldest first when ascending is set and newest first otherwise; FuelManager.sortFuels builds a
 * new one for each sort.
 */
package com.obvaza.application;

import com.obvaza.model.Fuel;
import com.obvaza.settings.DateHelper;

import java.util.Comparator;

class FuelDateComparator implements Comparator {
    final FuelManager outer;
    final DateHelper dateHelper;
    final boolean ascending;

    FuelDateComparator(FuelManager outer, DateHelper dateHelper, boolean ascending) {
        this.outer = outer;
        this.dateHelper = dateHelper;
        this.ascending = ascending;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((Fuel) lhs, (Fuel) rhs);
    }

    public int compareByDate(Fuel f1, Fuel f2) {
        long t1 = dateHelper.parseDateTime(f1.getDate(),
                f1.getTime());
        long t2 = dateHelper.parseDateTime(f2.getDate(),
                f2.getTime());

        // Equal timestamps return 0 here first, so the descending branch's <= only ever sees t1 <
        // t2.
        if (t1 == t2)
            return 0;

        if (this.ascending)
            return t1 > t2 ? 1 : -1;
        else
            return t1 <= t2 ? 1 : -1;
    }
}
