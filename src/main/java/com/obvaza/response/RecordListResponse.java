/*
 * Response holding a list of Note entries from valuersp with the inherited status and reason.
 */
package com.obvaza.response;

import com.obvaza.model2.Note;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordListResponse extends BaseResponse {
    @SerializedName("valuersp")
    List<Note> payload;

    public List<Note> getPayload() {
        return payload;
    }
}
