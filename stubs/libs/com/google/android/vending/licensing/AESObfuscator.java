// Stand-in for Google Play Licensing's AESObfuscator (not served by any registry).
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
