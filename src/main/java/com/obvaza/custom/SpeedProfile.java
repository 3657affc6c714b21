package com.obvaza.custom;

/**
 * Auto-scroll speed while a row is dragged near the list's top or bottom edge: w is how deep into
 * the edge zone the row is (0 to 1), t the milliseconds since the last scroll step.
 */
interface SpeedProfile {
    float getSpeed(float w, long t);
}
