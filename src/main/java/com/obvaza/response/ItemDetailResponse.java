/*
 * Response holding a single InsertResult read from valuersp; isOk does not check its presence.
 */
package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

public class ItemDetailResponse extends BaseResponse {
    @SerializedName("valuersp")
    InsertResult payload;

    public InsertResult getPayload() {
        return payload;
    }
}
