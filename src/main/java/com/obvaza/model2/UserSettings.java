/*
 * Holds one customer's preferences, decoded by Gson from keys such as Cus_id and DistanceUnit:
 * distance, volume and economy units, date and currency formats, location sharing and
 * notifications. Getters return raw values, and isValid checks only the owner id.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class UserSettings extends BaseEntity {
    @SerializedName(value = "Cus_id")
    long customerId;
    @SerializedName(value = "DistanceUnit")
    int distanceUnit;
    @SerializedName(value = "VolumeUnit")
    int volumeUnit;
    @SerializedName(value = "EconomyUnit")
    int economyUnit;
    @SerializedName(value = "DateFormat")
    String dateFormat;
    @SerializedName(value = "CurrencyFormat")
    String currencyFormat;
    /**
     * ShareLocation and NotificationEnabled arrive as ints rather than booleans and are returned
     * that way.
     */
    @SerializedName(value = "ShareLocation")
    int shareLocation;
    @SerializedName(value = "NotificationEnabled")
    int notificationEnabled;

    /**
     * Only customerId is checked, so 0 or a missing Cus_id fails, while unit values of 0 or null
     * format strings still pass. Unlike GarageEntry, it does not compare the id with UserSession.
     */
    public boolean isValid() {
        return customerId > 0;
    }

    public long getCustomerId() {
        return customerId;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public int getVolumeUnit() {
        return volumeUnit;
    }

    public int getEconomyUnit() {
        return economyUnit;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public int getShareLocation() {
        return shareLocation;
    }

    public int getNotificationEnabled() {
        return notificationEnabled;
    }
}
