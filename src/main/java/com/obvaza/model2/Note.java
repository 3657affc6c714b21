/*
 * Holds one car note decoded by Gson: its id and type, the owning car under the CCT_id key (the
 * same key CarProfile uses for its id), cost, date, time, mileage, title, vehicle name, nine text
 * bodies, a reminder flag and timestamps. isValid checks only the two ids, and every getter
 * returns its field unchanged.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class Note extends BaseEntity {
    @SerializedName(value = "NoteId")
    long id;
    @SerializedName(value = "NoteType")
    int type;
    @SerializedName(value = "CCT_id")
    long carId;
    @SerializedName(value = "NoteCost")
    double cost;
    @SerializedName(value = "NoteDate")
    String date;
    @SerializedName(value = "NoteTime")
    String time;
    @SerializedName(value = "NoteMileage")
    double mileage;
    @SerializedName(value = "NoteTitle")
    String title;
    @SerializedName(value = "NoteVehicleName")
    String vehicleName;
    /**
     * The nine body slots map one-to-one to NoteBody1 through NoteBody9. Any slot absent from the
     * JSON stays null, so callers must handle null for each slot.
     */
    @SerializedName(value = "NoteBody1")
    String body1;
    @SerializedName(value = "NoteBody2")
    String body2;
    @SerializedName(value = "NoteBody3")
    String body3;
    @SerializedName(value = "NoteBody4")
    String body4;
    @SerializedName(value = "NoteBody5")
    String body5;
    @SerializedName(value = "NoteBody6")
    String body6;
    @SerializedName(value = "NoteBody7")
    String body7;
    @SerializedName(value = "NoteBody8")
    String body8;
    @SerializedName(value = "NoteBody9")
    String body9;
    /**
     * Kept as an int, not a boolean, so callers make their own comparison; a missing key yields 0.
     */
    @SerializedName(value = "NoteReminderEnabled")
    int reminderEnabled;
    @SerializedName(value = "NoteCreatedTimestamp")
    long createdTimestamp;
    @SerializedName(value = "NoteLastModified")
    long lastModified;

    /**
     * Reads through the getters rather than the fields. A note with id 12 and car 0 fails, and no
     * text or date is needed, so a note whose bodies are all empty still passes.
     */
    public boolean isValid() {
        return getId() > 0 && getCarId() > 0;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getCarId() {
        return carId;
    }

    public double getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public double getMileage() {
        return mileage;
    }

    public String getTitle() {
        return title;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getBody1() {
        return body1;
    }

    public String getBody2() {
        return body2;
    }

    public String getBody3() {
        return body3;
    }

    public String getBody4() {
        return body4;
    }

    public String getBody5() {
        return body5;
    }

    public String getBody6() {
        return body6;
    }

    public String getBody7() {
        return body7;
    }

    public String getBody8() {
        return body8;
    }

    public String getBody9() {
        return body9;
    }

    public int getReminderEnabled() {
        return reminderEnabled;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }
}
