package com.obvaza.response;

import com.obvaza.model2.GarageEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This is to handle server response about RepairComponent order change only
 * Basically new repair list order in response to client update request
 */
public class RepairOrderResponse extends BaseResponse {
    /**
     * New list order per car and list ID. Each entry's order is written to the repair rows
     * matching both IDs.
     */
    @SerializedName("valuersp")
    List<GarageEntry> payload;

    public List<GarageEntry> getPayload() {
        return payload;
    }
}
