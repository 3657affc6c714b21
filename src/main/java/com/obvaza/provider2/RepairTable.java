/*
 * Builds the RepairTable content URI for an authority and defines single-column projections for
 * the CHT_ id, real miles, cost and last-modified columns, so each can be queried alone.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class RepairTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "RepairTable" );
    }

    public static final String[] idProjection = {
            "CHT_id",
    };

    public static final String[] milesProjection = {
            "CHT_miles_real",
    };

    public static final String[] costProjection = {
            "CHT_cost",
    };

    public static final String[] lastModifiedProjection = {
            "CHT_last_modified",
    };
}
