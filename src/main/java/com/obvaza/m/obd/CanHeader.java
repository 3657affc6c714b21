/*
 * Maps each header constant to its hexadecimal header string and, for the 29-bit and 486B
 * families, to a two-character suffix; callers read these through the two getters.
 */
package com.obvaza.m.obd;

public enum CanHeader {
    ENGINE("7E8"),
    TRANSMISSION("7E9"),
    EXTRA1("7EA"),
    EXTRA2("7EB"),
    EXTRA3("7EC"),

    ENGINE_29BIT_10("18DAF110"),
    ENGINE_29BIT_11("18DAF111"),
    ENGINE_29BIT_12("18DAF112"),
    ENGINE_29BIT_13("18DAF113"),
    ENGINE_29BIT_14("18DAF114"),
    ENGINE_29BIT_15("18DAF115"),
    ENGINE_29BIT_16("18DAF116"),
    ENGINE_29BIT_17("18DAF117"),
    TRANSMISSION_29BIT("18DAF118"),

    ENGINE_486B10("486B10"),
    ENGINE_486B11("486B11"),
    ENGINE_486B12("486B12"),
    ENGINE_486B13("486B13"),
    ENGINE_486B14("486B14"),
    ENGINE_486B15("486B15"),
    ENGINE_486B16("486B16"),
    ENGINE_486B17("486B17"),
    ;

    /**
     * Set once by the constructor and never changed, so each constant keeps its own header text.
     */
    private String header;

    CanHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    /**
     * For ENGINE_29BIT_* and ENGINE_486B* the suffix equals the last two characters of the header,
     * so ENGINE_486B13 gives "13"; TRANSMISSION_29BIT also gives "10", and the five shorter
     * headers reach the default and get an empty string.
     */
    public String getHeaderSuffix() {
        switch (this) {
            case ENGINE_29BIT_10:
            case ENGINE_486B10:
                return "10";
            case ENGINE_29BIT_11:
            case ENGINE_486B11:
                return "11";
            case ENGINE_29BIT_12:
            case ENGINE_486B12:
                return "12";
            case ENGINE_29BIT_13:
            case ENGINE_486B13:
                return "13";
            case ENGINE_29BIT_14:
            case ENGINE_486B14:
                return "14";
            case ENGINE_29BIT_15:
            case ENGINE_486B15:
                return "15";
            case ENGINE_29BIT_16:
            case ENGINE_486B16:
                return "16";
            case ENGINE_29BIT_17:
            case ENGINE_486B17:
                return "17";
            case TRANSMISSION_29BIT:
                return "10";
            default:
                return "";
        }
    }
}
