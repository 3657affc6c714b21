/*
 * Serialises a DetailedNote into a login-only POST that saves it, adding the session user ID and a
 * sync timestamp. Text fields go out under "Note"-prefixed keys; IDs, cost, mileage and timestamps
 * go out as JSON numbers, and the reminder flag as an int.
 */
package com.obvaza.api;

import com.obvaza.application.ServiceLocator;
import com.obvaza.model.DetailedNote;
import com.obvaza.util.StringUtils;

public class SetNoteRequest extends ApiRequest {

    public SetNoteRequest(DetailedNote note, long syncTimestamp) {
        setAction(RequestUrls.buildV4Url("setnote"));
        putInt("userid", ServiceLocator.getUserSession().getUserId());
        putDouble("NoteId", note.getNoteId());
        putDouble("CCT_id", note.getCctId());
        // A null or empty value is replaced by "", because org.json drops a key whose value is
        // null; each of these text keys is therefore always present in the body.
        putString("NoteVehicleName", (StringUtils.isEmpty(note.getVehicleName())) ?
                "" : note.getVehicleName());
        putInt("NoteType", note.getType());
        putString("NoteTitle", (StringUtils.isEmpty(note.getTitle())) ?
                "" : note.getTitle());
        putDouble("NoteCost", note.getCost());
        putDouble("NoteMileage", note.getMileage());
        // Date and time are not normalised, so a null here leaves the key out.
        putString("NoteDate", note.getDate());
        putString("NoteTime", note.getTime());
        putString("NoteBody1", (StringUtils.isEmpty(note.getBody1())) ?
                "" : note.getBody1());
        putString("NoteBody2", (StringUtils.isEmpty(note.getBody2())) ?
                "" : note.getBody2());
        putString("NoteBody3", (StringUtils.isEmpty(note.getBody3())) ?
                "" : note.getBody3());
        putString("NoteBody4", (StringUtils.isEmpty(note.getBody4())) ?
                "" : note.getBody4());
        putString("NoteBody5", (StringUtils.isEmpty(note.getBody5())) ?
                "" : note.getBody5());
        putString("NoteBody6", (StringUtils.isEmpty(note.getBody6())) ?
                "" : note.getBody6());
        putString("NoteBody7", (StringUtils.isEmpty(note.getBody7())) ?
                "" : note.getBody7());
        putString("NoteBody8", (StringUtils.isEmpty(note.getBody8())) ?
                "" : note.getBody8());
        putString("NoteBody9", (StringUtils.isEmpty(note.getBody9())) ?
                "" : note.getBody9());
        putDouble("NoteCreatedTimestamp", note.getCreatedTimestamp());
        putDouble("NoteLastModified", note.getLastModified());
        // Sent as 1 for enabled and 0 for disabled rather than as a JSON boolean.
        putInt("NoteReminderEnabled", note.isReminderEnabled() ? 1 : 0);
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

}
