/*
 * Response holding GasFillup entries from valuersp; its inherited isOk does not check that the
 * list is present.
 */
package com.obvaza.response;

import com.obvaza.model2.GasFillup;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComponentListResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected List<GasFillup> payload;

    public List<GasFillup> getPayload() {
        return payload;
    }
}
