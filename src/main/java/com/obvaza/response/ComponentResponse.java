package com.obvaza.response;

import com.obvaza.model2.Customer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComponentResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<Customer> payloads;

    /**
     * Only the first customer is used, and an empty list returns null.
     */
    public Customer getPayload() {
        // Since we deal with single user response, just grab the first object
        return payloads != null && payloads.size() > 0 ? payloads.get(0) : null;
    }
}
