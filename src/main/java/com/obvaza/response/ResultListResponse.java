/*
 * Response holding a list of Comment entries from valuersp along with the inherited status.
 */
package com.obvaza.response;

import com.obvaza.model2.Comment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<Comment> payload;

    public List<Comment> getPayload() {
        return payload;
    }
}
