package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class Obd2Table implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "Obd2Table" );
    }
}
