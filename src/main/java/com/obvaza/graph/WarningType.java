package com.obvaza.graph;

/**
 * The different types of warnings we may show
 */
public enum WarningType {
    /** No warning */
    NONE,
    /** A warning for new cars */
    NEW_CAR,
    /** A warning for engine checks */
    ENGINE,
    /** A warning for transmission checks */
    TRANSMISSION,
    /** A warning for clutch checks */
    CLUTCH
}
