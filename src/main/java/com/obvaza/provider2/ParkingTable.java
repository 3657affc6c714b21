package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class ParkingTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "ParkingTable" );
    }
}
