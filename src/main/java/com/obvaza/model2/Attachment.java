/*
 * Holds one attachment record as decoded by Gson, where each field is filled from the JSON key in
 * its @SerializedName and each getter returns it unchanged. A key missing from the JSON leaves its
 * field at 0, so a zero id or timestamp can mean either absent or sent as zero.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

public class Attachment extends BaseEntity {
    @SerializedName(value = "attach_id")
    long attachId;
    @SerializedName(value = "repair_id")
    long repairId;
    @SerializedName(value = "car_id")
    long carId;
    @SerializedName(value = "content_type")
    int contentType;
    @SerializedName(value = "create_timestamp")
    long createTimestamp;
    @SerializedName(value = "last_modified")
    long lastModified;

    public long getAttachId() {
        return attachId;
    }

    public long getRepairId() {
        return repairId;
    }

    public long getCarId() {
        return carId;
    }

    public int getContentType() {
        return contentType;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }
}
