/*
 * Response holding a list of Attachment entries parsed from valuersp alongside the inherited
 * status.
 */
package com.obvaza.response;

import com.obvaza.model2.Attachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemListResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<Attachment> payload;

    public List<Attachment> getPayload() {
        return payload;
    }
}
