/*
 * Response holding a list of SyncTimestamps entries from valuersp; isOk does not check that list.
 */
package com.obvaza.response;

import com.obvaza.model2.SyncTimestamps;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairSubTypeResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<SyncTimestamps> payload;

    public List<SyncTimestamps> getPayload() {
        return payload;
    }
}
