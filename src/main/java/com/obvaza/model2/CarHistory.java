/*
 * Holds one vehicle history entry tied to its car through the CHT_CCT_id key, decoded by Gson from
 * CHT_-prefixed keys. isValid lets callers drop incomplete rows. getSysNote and getLocation turn
 * null into an empty string, while the other getters return fields as decoded, which may be null
 * or 0.
 */
package com.obvaza.model2;

import com.obvaza.util.StringUtils;
import com.google.gson.annotations.SerializedName;

public class CarHistory extends BaseEntity {
    @SerializedName(value = "CHT_id")
    long id;
    @SerializedName(value = "CHT_CCT_id")
    long carId;
    @SerializedName(value = "CHT_date")
    String date;
    @SerializedName(value = "CHT_type")
    String type;
    @SerializedName(value = "CHT_subtype")
    String subtype;
    @SerializedName(value = "CHT_note")
    String note;
    @SerializedName(value = "CHT_sys_note")
    String sysNote;
    @SerializedName(value = "CHT_miles")
    double miles;
    @SerializedName(value = "CHT_cost")
    double cost;
    @SerializedName(value = "CHT_location")
    String location;
    @SerializedName(value = "CHT_create_timestamp")
    long createTimestamp;
    @SerializedName(value = "CHT_last_modified")
    long lastModified;

    /**
     * Valid only with both ids positive, non-empty type, subtype and date, and miles of zero or
     * more; for example miles of -1 or a missing subtype fails, while note, cost and location are
     * never checked.
     */
    public boolean isValid() {
        return id > 0 && carId > 0 &&
                !StringUtils.isEmpty(type) && !StringUtils.isEmpty(subtype) &&
                !StringUtils.isEmpty(date) && miles >= 0;
    }

    public long getId() {
        return id;
    }

    public long getCarId() {
        return carId;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns "" rather than null, so display or concatenation needs no null check.
     */
    public String getSysNote() {
        return sysNote != null ? sysNote : "";
    }

    public double getMiles() {
        return miles;
    }

    public double getCost() {
        return cost;
    }

    public String getLocation() {
        return location != null ? location : "";
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }
}
