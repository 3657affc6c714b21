/*
 * Deletes a batch of notes in one v4 "deletenote" call, sending their ids as a JSON array under
 * "list" together with the sync timestamp.
 */
package com.obvaza.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteNotesRequest extends ApiRequest {

    public DeleteNotesRequest(List<Long> noteIdList, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("deletenote"));
        try {
            // On a JSONException the trace is printed and "list" is left out, but the timestamp is
            // still added.
            putJsonObject("list", buildNoteList(noteIdList));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        putDouble("syncTimestamp", syncTimestamp);
    }

    private JSONArray buildNoteList(List<Long> ids) throws JSONException {
        JSONArray array = new JSONArray();

        // Ids 3 and 5 become [{"NoteId":3},{"NoteId":5}], and an empty list sends an empty array.
        // A null list or null element throws NullPointerException, which the catch above does not
        // handle.
        for (long id : ids) {
            JSONObject obj = new JSONObject();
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
