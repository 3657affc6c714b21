package com.obvaza.model;

/**
 * One OBD-II trouble code as listed to the user. Status 0 is stored, 1 pending, 2 permanent.
 */
public class TroubleCode {

    private final int status;
    private final String code;
    private final String description;

    public TroubleCode(int status, String code, String description) {
        this.status = status;
        this.code = code;
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
