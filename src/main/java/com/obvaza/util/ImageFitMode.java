/*
 * Names the two image fitting modes, crop and fit, as enum constants.
 */
package com.obvaza.util;

public enum ImageFitMode {
    CROP,
    FIT;
}
