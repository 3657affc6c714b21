/*
 * Decides whether one check-in stands apart from the entries beside it in a sorted list of
 * check-ins. isIsolated sorts a copy of the list, looks up the entries just before and just after
 * the given one, and compares their odometer readings with epsilon.
 */
package com.obvaza.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.obvaza.model.CheckIn;

public class NeighborChecker
{

    public static boolean isIsolated( List<CheckIn> checkIns, CheckIn checkIn, double epsilon )
    {
        // Sorting a copy leaves the caller's list order untouched; neighbours follow CheckIn's own
        // comparison order.
        checkIns = sortedCopy( checkIns );

        CheckIn previous = previousItem( checkIns, checkIn );
        CheckIn next = nextItem( checkIns, checkIn );

        // no neighbours on either side
        if ( previous == null && next == null )
        {
            return true;
        }
        else if ( previous == null )
        {
            return next.getOdometer() < epsilon;
        }
        else if ( next == null )
        {
            return previous.getOdometer() > epsilon;
        }
        else
        {
            // With a previous odometer of 150, a next odometer of 50 and epsilon 100, both
            // conditions hold and the result is true.
            return next.getOdometer() < epsilon && previous.getOdometer() > epsilon;
        }
    }

    private static List<CheckIn> sortedCopy( List<CheckIn> list )
    {
        List<CheckIn> listCopy = new ArrayList<>( list );
        Collections.sort( listCopy );
        return listCopy;
    }

    private static CheckIn previousItem( List<CheckIn> checkIns, CheckIn checkIn )
    {
        CheckIn result = null;
        // indexOf matches by equals and returns the first hit, so with duplicates the earliest
        // equal entry decides the neighbour.
        int index = checkIns.indexOf( checkIn );
        if ( index > 0 )
        {
            result = checkIns.get( --index );
        }
        return result;
    }

    private static CheckIn nextItem( List<CheckIn> checkIns, CheckIn checkIn )
    {
        CheckIn result = null;
        int index = checkIns.indexOf( checkIn );
        if ( index < checkIns.size() - 1 )
        {
            result = checkIns.get( ++index );
        }
        return result;
    }
}
