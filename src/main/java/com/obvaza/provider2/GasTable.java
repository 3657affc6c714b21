/*
 * Builds the GasTable content URI for an authority and defines four single-column projections, so
 * a query can fetch just the id, real mileage, price or last-modified value.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class GasTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "GasTable" );
    }

    public static final String[] idProjection = {
        "GAS_ID",
    };
    public static final String[] mileageProjection = {
        "Gas_mileage_real",
    };
    public static final String[] priceProjection = {
        "Gas_price",
    };
    public static final String[] lastModifiedProjection = {
        "Gas_last_modified",
    };
}
