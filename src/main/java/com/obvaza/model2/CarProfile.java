/*
 * Holds one vehicle profile decoded by Gson from CCT_-prefixed JSON keys: identity text, mileage
 * and tank size, mpg figures, OBD limits and settings, and per-car unit choices. Most text getters
 * pass through trimOrEmpty, so callers get a trimmed, non-null value, and a stored "null" in any
 * casing reads as empty. getObdProtocol is the exception and returns its field untouched. Numeric
 * getters return the decoded value, and isValid is the only check on the record.
 */
package com.obvaza.model2;

import com.obvaza.util.StringUtils;
import com.google.gson.annotations.SerializedName;

public class CarProfile extends BaseEntity {
    @SerializedName(value = "CCT_id")
    long id;
    @SerializedName(value = "CCT_mileage")
    double mileage;
    @SerializedName(value = "CCT_gas_tank")
    double gasTank;
    @SerializedName(value = "CCT_maker")
    String maker;
    @SerializedName(value = "CCT_name")
    String name;
    @SerializedName(value = "CCT_model")
    String model;
    @SerializedName(value = "CCT_type")
    String type;
    @SerializedName(value = "CCT_gas")
    String gas;
    @SerializedName(value = "CCT_vin")
    String vin;
    /**
     * hp, torque, displacement and weight are text, not numbers, so no parsing or range check
     * happens; their getters only trim them.
     */
    @SerializedName(value = "CCT_hp")
    String hp;
    @SerializedName(value = "CCT_torque")
    String torque;
    @SerializedName(value = "CCT_displacement")
    String displacement;
    @SerializedName(value = "CCT_weight")
    String weight;
    @SerializedName(value = "CCT_license_plate")
    String licensePlate;
    @SerializedName(value = "CCT_note")
    String note;
    @SerializedName(value = "CCT_ownership")
    int ownership;
    /**
     * year is text too, so " 2015 " comes back as "2015", and comparing years compares strings.
     */
    @SerializedName(value = "CCT_year")
    String year;
    @SerializedName(value = "CCT_cityMpg")
    double cityMpg;
    @SerializedName(value = "CCT_highMpg")
    double highMpg;
    @SerializedName(value = "CCT_trans")
    String trans;
    /**
     * maxRpm and the coolant, MAF, IAT and interval limits are returned unchecked; a missing key
     * decodes to 0, which looks the same as a sent 0.
     */
    @SerializedName(value = "CCT_max_rpm")
    int maxRpm;
    @SerializedName(value = "CCT_max_coolant")
    double maxCoolant;
    @SerializedName(value = "CCT_min_coolant")
    double minCoolant;
    @SerializedName(value = "CCT_max_maf")
    double maxMaf;
    @SerializedName(value = "CCT_max_iat")
    double maxIat;
    @SerializedName(value = "CCT_obd_cmd_interval")
    double obdCmdInterval;
    @SerializedName(value = "CCT_compound_pid")
    int compoundPid;
    @SerializedName(value = "CCT_obd_protocol")
    String obdProtocol;
    @SerializedName(value = "CCT_manage_data")
    int manageData;
    @SerializedName(value = "CCT_speed_limit")
    double speedLimit;
    /**
     * The four unit fields are plain ints taken as sent, and this class gives their values no
     * meaning; an absent key leaves 0.
     */
    @SerializedName(value = "CCT_distance_unit")
    int distanceUnit;
    @SerializedName(value = "CCT_volume_unit")
    int volumeUnit;
    @SerializedName(value = "CCT_economy_unit")
    int economyUnit;
    @SerializedName(value = "CCT_temperature_unit")
    int temperatureUnit;
    @SerializedName(value = "CCT_create_timestamp")
    long createTimestamp;
    @SerializedName(value = "CCT_last_modified")
    long lastModified;

    /**
     * Needs a positive id and a non-empty name field, and every other field may be zero or absent;
     * for example, id 7 with name "Daily" and no VIN is valid.
     */
    public boolean isValid() {
        return id > 0 && !StringUtils.isEmpty(name);
    }

    /**
     * Turns null or any casing of "null" into "" and trims anything else, so "  Civic " gives
     * "Civic" and "NULL" gives "". The "null" test runs before trimming, so " null " comes back as
     * "null".
     */
    private String trimOrEmpty(String value) {
        return value == null || value.equalsIgnoreCase("null") ? "" : value.trim();
    }

    public long getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public double getGasTank() {
        return gasTank;
    }

    public String getMaker() {
        return trimOrEmpty(maker);
    }

    public String getName() {
        return trimOrEmpty(name);
    }

    public String getModel() {
        return trimOrEmpty(model);
    }

    public String getType() {
        return trimOrEmpty(type);
    }

    public String getGas() {
        return trimOrEmpty(gas);
    }

    public String getVin() {
        return trimOrEmpty(vin);
    }

    public String getHp() {
        return trimOrEmpty(hp);
    }

    public String getTorque() {
        return trimOrEmpty(torque);
    }

    public String getDisplacement() {
        return trimOrEmpty(displacement);
    }

    public String getWeight() {
        return trimOrEmpty(weight);
    }

    public String getLicensePlate() {
        return trimOrEmpty(licensePlate);
    }

    public String getNote() {
        return trimOrEmpty(note);
    }

    public int getOwnership() {
        return ownership;
    }

    public String getYear() {
        return trimOrEmpty(year);
    }

    public double getCityMpg() {
        return cityMpg;
    }

    public double getHighMpg() {
        return highMpg;
    }

    public String getTrans() {
        return trimOrEmpty(trans);
    }

    public int getMaxRpm() {
        return maxRpm;
    }

    public double getMaxCoolant() {
        return maxCoolant;
    }

    public double getMinCoolant() {
        return minCoolant;
    }

    public double getMaxMaf() {
        return maxMaf;
    }

    public double getMaxIat() {
        return maxIat;
    }

    public double getObdCmdInterval() {
        return obdCmdInterval;
    }

    public int getCompoundPid() {
        return compoundPid;
    }

    /**
     * Skips trimOrEmpty, unlike the other text getters, so it can return null or text with
     * surrounding spaces.
     */
    public String getObdProtocol() {
        return obdProtocol;
    }

    public int getManageData() {
        return manageData;
    }

    public double getSpeedLimit() {
        return speedLimit;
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

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }
}
