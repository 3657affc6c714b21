/*
 * Response holding one InsertResult from valuersp, which may be null even when isOk is true.
 */
package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

public class ItemInfoResponse extends BaseResponse {
    @SerializedName("valuersp")
    InsertResult payload;


    public InsertResult getPayload() {
        return payload;
    }
}
