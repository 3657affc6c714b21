/*
 * Response holding TripSession entries from valuersp; the list stays null when the server omits
 * that field.
 */
package com.obvaza.response;

import com.obvaza.model2.TripSession;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobListResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<TripSession> payload;

    public List<TripSession> getPayload() {
        return payload;
    }
}
