/*
 * Response holding a list of CarProfile entries from valuersp; isOk ignores whether that list
 * arrived.
 */
package com.obvaza.response;

import com.obvaza.model2.CarProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeListResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<CarProfile> payload;

    public List<CarProfile> getPayload() {
        return payload;
    }
}
