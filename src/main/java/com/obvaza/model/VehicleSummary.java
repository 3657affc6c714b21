/*
 * Holds one summary row for a vehicle: a category, title, subtitle and note for display, plus
 * ranking fields and minimum, maximum and average figures filled in through setters.
 */
package com.obvaza.model;

public class VehicleSummary {

    private String category;
    private String title;
    private String note;
    private String subtitle;
    /**
     * Numeric fields start at 0, so a summary whose figures were never set reports a minimum,
     * maximum and average of 0 rather than an absent value.
     */
    private int rank = 0;
    private int position = 0;
    private int count = 0;
    private double minValue = 0;
    private double maxValue = 0;
    private double average = 0;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

}
