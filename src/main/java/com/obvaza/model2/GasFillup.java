/*
 * Holds one fuel purchase for a car, decoded by Gson from Gas_-prefixed keys: date, end date and
 * time as text, price and unit price, mileage, station, note, coordinates, timestamps and two int
 * status fields. Nothing here validates or derives a value, and every getter returns its field as
 * decoded, so absent numbers read as 0 and absent strings as null.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class GasFillup extends BaseEntity {
    @SerializedName(value = "Gas_id")
    protected long id;
    @SerializedName(value = "Gas_CCT_id")
    protected long carId;
    @SerializedName(value = "Gas_date")
    protected String date;
    /**
     * date and dateTo are separate strings; nothing checks that dateTo comes after date or that
     * either one parses.
     */
    @SerializedName(value = "Gas_date_to")
    protected String dateTo;
    @SerializedName(value = "Gas_time")
    protected String time;
    @SerializedName(value = "Gas_type")
    protected String type;
    /**
     * price and unitPrice are decoded on their own and never reconciled, so a record with price 40
     * and unitPrice 3.2 is kept exactly as sent.
     */
    @SerializedName(value = "Gas_price")
    protected double price;
    @SerializedName(value = "Gas_unitprice")
    protected double unitPrice;
    @SerializedName(value = "Gas_mileage")
    protected double mileage;
    @SerializedName(value = "Gas_station")
    protected String station;
    @SerializedName(value = "Gas_note")
    protected String note;
    /**
     * lat and lng default to 0.0 when missing, which is also a real coordinate, so this class
     * alone cannot tell a zero pair from an absent location.
     */
    @SerializedName(value = "Gas_lat")
    protected double lat;
    @SerializedName(value = "Gas_lng")
    protected double lng;
    @SerializedName(value = "Gas_create_timestamp")
    protected long createTimestamp;
    @SerializedName(value = "Gas_last_modified")
    protected long lastModified;
    /**
     * fillStatus and previousSkipped are ints carried as sent; their values are not interpreted
     * here.
     */
    @SerializedName(value = "Gas_fill_status")
    protected int fillStatus;
    @SerializedName(value = "Gas_is_previous_skipped")
    protected int previousSkipped;

    public long getId() {
        return id;
    }

    public long getCarId() {
        return carId;
    }

    public String getDate() {
        return date;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getMileage() {
        return mileage;
    }

    public String getStation() {
        return station;
    }

    public String getNote() {
        return note;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getFillStatus() {
        return fillStatus;
    }

    public int getPreviousSkipped() {
        return previousSkipped;
    }
}
