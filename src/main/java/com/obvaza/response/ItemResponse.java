/*
 * Response whose valuersp object is parsed into one InsertResult, returned as is by getPayload.
 */
package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

public class ItemResponse extends BaseResponse {
    @SerializedName("valuersp")
    InsertResult payload;

    public InsertResult getPayload() {
        return payload;
    }
}
