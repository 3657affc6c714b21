/*
 * Holds one odometer reading for a car, decoded by Gson from plain camelCase keys: reading id, car
 * id, date and time as text, the updatedBy int and the odometer value. Getters return fields
 * unchanged and nothing validates them.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class OdometerReading extends BaseEntity {
    @SerializedName(value = "odoId")
    protected long id;
    @SerializedName(value = "carId")
    protected long carId;
    @SerializedName(value = "date")
    protected String date;
    @SerializedName(value = "time")
    protected String time;
    @SerializedName(value = "updatedBy")
    protected int updatedBy;
    @SerializedName(value = "odometer")
    protected double odometer;

    public long getId() {
        return id;
    }

    public long getCarId() {
        return carId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public double getOdometer() {
        return odometer;
    }
}
