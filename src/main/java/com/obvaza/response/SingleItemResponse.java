/*
 * Response holding one InsertResult from valuersp, returned by getPayload without any presence
 * check.
 */
package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

public class SingleItemResponse extends BaseResponse {
    @SerializedName("valuersp")
    InsertResult payload;


    public InsertResult getPayload() {
        return payload;
    }
}
