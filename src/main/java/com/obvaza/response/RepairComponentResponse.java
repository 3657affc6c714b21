/*
 * Response whose valuersp list of ServiceReminder entries is merged into the repair list by
 * RepairComponentResponseProcessor.
 */
package com.obvaza.response;

import com.obvaza.model2.ServiceReminder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RepairComponentResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<ServiceReminder> payload;

    public List<ServiceReminder> getPayload() {
        return payload;
    }
}
