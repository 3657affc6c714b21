/*
 * Holds one repair summary's time span, mileage range, total cost, labor hours and parts count,
 * all as long values, with no computation or persistence of its own.
 */
package com.obvaza.model;

public class RepairSummary {
    private long startTime;
    private long endTime;
    private long startMileage;
    private long endMileage;
    /**
     * Kept as a long, so it holds whole numbers only, unlike the double cost fields on the note
     * classes.
     */
    private long totalCost;
    private long laborHours;
    private long partsCount;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartMileage(long startMileage) {
        this.startMileage = startMileage;
    }

    public void setEndMileage(long endMileage) {
        this.endMileage = endMileage;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public void setLaborHours(long laborHours) {
        this.laborHours = laborHours;
    }

    public void setPartsCount(long partsCount) {
        this.partsCount = partsCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartMileage() {
        return startMileage;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public long getLaborHours() {
        return laborHours;
    }

    public long getPartsCount() {
        return partsCount;
    }
}
