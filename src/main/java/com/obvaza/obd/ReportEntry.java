/*
 * Holds a report's details text and name, set once in the constructor with no setters.
 */
package com.obvaza.obd;

public class ReportEntry {
    private String details;
    private String name;

    public ReportEntry(String details, String name) {
        this.details = details;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getDetails() {
        return this.details;
    }
}
