/*
 * Response holding a list of CarHistory entries parsed from valuersp next to the inherited status.
 */
package com.obvaza.response;

import com.obvaza.model2.CarHistory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreferenceListResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<CarHistory> payload;

    public List<CarHistory> getPayload() {
        return payload;
    }
}
