package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

/**
 * This class is for scenario where we expect to only receive a single component
 */
public class SingleComponentCheckedResponse extends BaseResponse {

    @SerializedName("valuersp")
    InsertResult payload;

    public InsertResult getPayload() {
        return payload;
    }

    /**
     * Status must be "ok" and a payload must be present; either missing makes this false.
     */
    @Override
    public boolean isOk() {
        return super.isOk() && (payload != null);
    }
}
