/*
 * Holds one odometer reading for a car, with its date, time, type and a pending flag. Natural
 * ordering puts higher odometer readings first through compareByOdometer. equals and hashCode use
 * every field except pending. The date helpers expect a dash-separated date and read the month
 * from a fixed position.
 */
package com.obvaza.model;

import com.obvaza.util.StringUtils;

public class CheckIn implements Comparable {
    private long carId;
    private long auxId;
    private String date;
    private String time;
    private double odometer;
    private int type;
    /**
     * Left out of equals, hashCode and toString, so two check-ins that differ only here are equal.
     */
    private boolean pending = false;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when given anything other than a CheckIn.
        CheckIn anotherCheckIn = (CheckIn) another;
        return compareByOdometer(anotherCheckIn);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getAuxId() {
        return auxId;
    }

    public void setAuxId(long auxId) {
        this.auxId = auxId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String _date) {
        date = _date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String _time) {
        time = _time;
    }

    public double getOdometer() {
        return odometer;
    }

    public void setOdometer(double _odometer) {
        odometer = _odometer;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Accepts any string StringUtils.isEmpty rejects as empty that splits into exactly three
     * dash-separated parts; digits and ranges are not checked, and the split only runs once
     * isEmpty has returned false.
     */
    public boolean hasValidDate() {
        return !StringUtils.isEmpty(date) && date.split("-").length == 3;
    }

    public int getMonth() {
        int month = 0;
        try {

            // Reads characters 5 and 6, the MM part of a yyyy-MM-dd string; a null date, a string
            // under 7 characters or non-digits land in the catch, so 0 means unreadable, and no 1
            // to 12 range check is made.
            month = Integer.parseInt(date.substring(5, 7));
        } catch (Exception ignored) {
        }
        return month;
    }

    @Override
    public String toString() {
        return "CheckIn{" +
                "carId=" + carId +
                ", auxId=" + auxId +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", odometer=" + odometer +
                ", type=" + type +
                '}';
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckIn checkIn = (CheckIn) o;

        if (carId != checkIn.carId) return false;
        if (auxId != checkIn.auxId) return false;
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches the
        // doubleToLongBits hash below.
        if (Double.compare(checkIn.odometer, odometer) != 0) return false;
        if (type != checkIn.type) return false;
        if (date != null ? !date.equals(checkIn.date) : checkIn.date != null) return false;
        return time != null ? time.equals(checkIn.time) : checkIn.time == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (int) (carId ^ (carId >>> 32));
        result = 31 * result + (int) (auxId ^ (auxId >>> 32));
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        temp = Double.doubleToLongBits(odometer);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + type;
        return result;
    }

    public int compareByOdometer(CheckIn another) {
        if (this == another) {
            return 0;
        }

        // Descending order: 500 against 300 returns -1, so a list sorted with this puts the higher
        // reading first; equal readings give 0 whatever the other fields hold.
        if (getOdometer() > another.getOdometer()) {
            return -1;
        } else if (getOdometer() == another.getOdometer()) {
            return 0;
        } else {
            return 1;
        }
    }
}
