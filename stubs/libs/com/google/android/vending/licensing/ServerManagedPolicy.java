// Stand-in for Google Play Licensing's ServerManagedPolicy (not served by any registry).
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
