/*
 * Callback for reporting new bounds given as left, right, width and height.
 */
package com.obvaza.custom;

public interface BoundsListener {
    void onBoundsChanged(int left, int right, int width, int height);
}
