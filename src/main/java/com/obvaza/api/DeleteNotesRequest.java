package com.obvaza.api;

import java.util.List;

import org.jsonwriter.JsonArrayWriter;
import org.jsonwriter.JsonObjectWriter;

public class DeleteNotesRequest extends ApiRequest {

    public DeleteNotesRequest(List<Long> noteIdList, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("deletenote"));
        putJsonObject("list", buildNoteList(noteIdList));
        putDouble("syncTimestamp", syncTimestamp);
    }

    /**
     * Writes one object per id, in list order. Duplicates are sent twice, and an empty list gives
     * an empty array. A null element throws NullPointerException on unboxing.
     */
    private JsonArrayWriter buildNoteList(List<Long> ids) {
        JsonArrayWriter array = new JsonArrayWriter();

        for (long id : ids) {
            JsonObjectWriter obj = new JsonObjectWriter();
            obj.put("NoteId", id);
            array.put(obj);
        }
        return array;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
