/*
 * Holds the sync version counters for vehicles, lists and data, plus the last update date and
 * time, decoded by Gson from short keys. Its id reads the Comm_id key, the same key Comment uses
 * for its own id.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class SyncStatus extends BaseEntity {
    @SerializedName(value = "Comm_id")
    int id;
    @SerializedName(value = "vc")
    long vehicleVersion;
    @SerializedName(value = "lc")
    long listVersion;
    @SerializedName(value = "dc")
    int dataVersion;
    @SerializedName(value = "ud")
    String updateDate;
    @SerializedName(value = "ut")
    String updateTime;

    public int getId() {
        return id;
    }

    public long getVehicleVersion() {
        return vehicleVersion;
    }

    public long getListVersion() {
        return listVersion;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
