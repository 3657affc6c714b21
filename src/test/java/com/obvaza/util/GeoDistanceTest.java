package com.obvaza.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoDistanceTest {

    @Test
    public void distanceIsInMiles() {
        // One degree of latitude is about 69.1 miles; a quarter of the equator about 6218 miles.
        assertEquals(69.09, GeoDistance.distance(40, -75, 41, -75), 0.05);
        assertEquals(6218.5, GeoDistance.distance(0, 0, 0, 90), 1);
        assertEquals(0, GeoDistance.distance(12.5, 7, 12.5, 7), 1e-9);
    }
}
