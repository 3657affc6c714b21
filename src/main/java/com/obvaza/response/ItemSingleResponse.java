/*
 * Response holding one InsertResult from valuersp in a protected field; isOk is inherited
 * unchanged.
 */
package com.obvaza.response;

import com.obvaza.model2.InsertResult;
import com.google.gson.annotations.SerializedName;

public class ItemSingleResponse extends BaseResponse {
    @SerializedName("valuersp")
    protected InsertResult payload;


    public InsertResult getPayload() {
        return payload;
    }
}
