// Stand-in for Google Play services Maps' Marker (not served by any registry).
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;
    private final String snippet;
    private final LatLng position;

    public Marker(String title, String snippet, LatLng position) {
        this.title = title;
        this.snippet = snippet;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
