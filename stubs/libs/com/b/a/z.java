// Stand-in for an unidentified analytics SDK (obfuscated as com.b.a.z, not served by any registry):
// sends nothing.
package com.b.a;

import android.content.Context;

public final class z {

    public static void b() {
    }

    public static void a(Context context, String appId) {
    }
}
