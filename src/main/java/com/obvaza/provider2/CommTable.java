/*
 * Gives the CommTable content URI for a given authority, plus three projections over it: ids only,
 * the full set of listed columns, and photo data.
 */
package com.obvaza.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

public class CommTable implements BaseColumns
{
    public static Uri getContentUri(String authority)
    {
        return Uri.withAppendedPath( Uri.parse( "content://" + authority), "CommTable" );
    }

    public static final String[] idAndCommIdProjection = {
        "_id",
        "CommID",
    };

    /**
     * Every listed column except CommPhotoStr, which is read separately through photoProjection.
     */
    public static final String[] fullProjection = {
        "_id",
        "CommID",
        "CommUserName",
        "CommTitle",
        "CommDesc",
        "CommViewCount",
        "CommLikeCount",
        "CommDislikeCount",
        "CommDate",
        "CommTime",
        "CommRetrievalTimeStamp",
    };

    public static final String[] photoProjection = {
        "_id",
        "CommPhotoStr",
    };
}
