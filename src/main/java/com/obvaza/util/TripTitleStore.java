/*
 * Stores trip titles as a sorted, duplicate-free string list under the key PrefTripTitle in the
 * private "userinfo" preferences file.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TripTitleStore extends PreferenceStringList {

    public TripTitleStore(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences(Context context) {
        // Reads the field rather than the parameter. This works because PreferenceStringList
        // assigns context just before calling this method.
        return this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Override
    protected String getKey() {
        return "PrefTripTitle";
    }
}
