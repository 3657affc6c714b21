// Stand-in for Google Play Licensing's Obfuscator (not served by any registry).
package com.google.android.vending.licensing;

public interface Obfuscator {
}
