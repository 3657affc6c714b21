/*
 * Serializable holder for one lookup entry with make, id, name, year range, code, label,
 * description, notes and sort order; it only stores and returns values.
 */
package com.obvaza.model;

import java.io.Serializable;

public class LookupItem implements Serializable {

    /**
     * Fields are package-private, so classes in com.obvaza.model can set them without the setters.
     */
    String make;
    int id;
    String name;
    /**
     * Year fields are plain ints with no range check; an unset year stays 0 and an unset string
     * stays null.
     */
    int startYear;
    int endYear;
    String code;
    String label;
    String description;
    String notes;
    /**
     * Has a setter but no getter here, so only same-package code can read it.
     */
    int sortOrder;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMake() {
        return this.make;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
