/*
 * Abstract holder of the NoteTable content URI builder; the static method can also be called
 * through each subclass name.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class NoteTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "NoteTable" );
    }
}
