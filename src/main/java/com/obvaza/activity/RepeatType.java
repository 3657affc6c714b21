package com.obvaza.activity;

/**
 * How a reminder repeats. The ordinal is stored as the reminder's repeat mode.
 */
enum RepeatType {
    DAILY, WEEKLY, MONTHLY, YEARLY;

    static RepeatType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
