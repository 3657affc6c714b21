/*
 * Builds the RepairListTable content URI for an authority and defines single-column projections
 * for its car id, list id and list version, plus one combined projection.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class RepairListTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "RepairListTable" );
    }

    public static final String[] carIdProjection = {
            "RepairCarId",
    };

    public static final String[] listIdProjection = {
            "RepairListID",
    };

    public static final String[] listVersionProjection = {
            "RepairListVersion",
    };

    /**
     * Combined projection for listing repairs: the car and list ids together with title and
     * service type.
     */
    public static final String[] listProjection = {
            "RepairCarId",
            "RepairListID",
            "RepairTitle",
            "RepairServiceType",
    };
}
