// Stand-in for Google Play services Ads' MobileAds (not served by any registry): initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
