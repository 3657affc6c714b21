/*
 * Response holding odometer readings from valuersp; isOk also fails when the list is absent, so an
 * ok response has a payload.
 */
package com.obvaza.response;

import com.obvaza.model2.OdometerReading;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckedListResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<OdometerReading> payload;

    public List<OdometerReading> getPayload() {
        return payload;
    }

    @Override
    public boolean isOk() {
        return super.isOk() && (payload != null);
    }
}
