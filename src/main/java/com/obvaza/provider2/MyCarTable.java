/*
 * Builds the MyCarTable content URI for an authority and holds single-column projections for its
 * CCT_mileage_real and CCT_id columns.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class MyCarTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "MyCarTable" );
    }

    public static final String[] mileageProjection = {
        "CCT_mileage_real",
    };
    public static final String[] idProjection = {
        "CCT_id",
    };
}
