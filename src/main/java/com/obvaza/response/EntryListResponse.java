/*
 * Response holding a list of SyncStatus entries read from valuersp, beside the inherited status
 * and reason.
 */
package com.obvaza.response;

import com.obvaza.model2.SyncStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EntryListResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<SyncStatus> payload;

    public List<SyncStatus> getPayload() {
        return payload;
    }
}
