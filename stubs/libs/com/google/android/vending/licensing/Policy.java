// Stand-in for Google Play Licensing's Policy (not served by any registry): the response codes only.
package com.google.android.vending.licensing;

public interface Policy {

    int LICENSED = 0x0100;

    int NOT_LICENSED = 0x0231;
}
