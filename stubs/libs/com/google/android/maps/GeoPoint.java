/*
 * Stand-in for the Google Maps add-on library that Google devices carry as a system library
 * (com.google.android.maps). The host here has none; the app only probes for this class before it
 * opens the shop search, so the class is all this stand-in holds.
 */
package com.google.android.maps;

public class GeoPoint {
}
