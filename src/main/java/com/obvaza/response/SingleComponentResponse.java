package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

/**
 * This class is for scenario where we expect to only receive a single component
 */
public class SingleComponentResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected InsertResult payload;

    public InsertResult getPayload() {
        return payload;
    }

    /**
     * Also requires a payload, so an "ok" status without "valuersp" still counts as failure.
     */
    @Override
    public boolean isOk() {
        return super.isOk() && (payload != null);
    }
}
