/*
 * Replaces a driving session's local ID with the ID the server assigned. The summary row's
 * session_id is changed first. Then every OBD data row that referenced the old ID through OBD_id
 * is changed, so the data rows still point at their summary.
 */
package com.obvaza.processor;

import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.response.SessionResponse;
import com.obvaza.provider2.ObdDataTable;
import com.obvaza.provider2.ObdSummaryTable;

import java.io.UnsupportedEncodingException;

public class ObdSessionUpdateProcessor extends BaseResponseProcessor<SessionResponse> {
    
    private long sessionId;
    
    public ObdSessionUpdateProcessor(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    protected String getIdColumn() {
        return "session_id";
    }

    @Override
    protected Uri getContentUri() {
        return ObdSummaryTable.getContentUri("com.obvaza");
    }

    @Override
    public void process(SessionResponse response) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {
        // The base class throws on a null or non-OK reply.
        super.process(response);
        
        // The server ID must be positive; a zero or negative ID throws before either table
        // changes.
        if (response.getSessionId() <= 0) throw new IllegalStateException("cannot process ID less or equal to 0");

        final String WHERE = getIdColumn() + "=" + sessionId;
        final ContentValues values = new ContentValues();
        values.put("session_id", response.getSessionId());

        getResolver().update(getContentUri(), values, WHERE, null);
        
        // After success update of the session, update ALL OBD data that has sessionId equal to the old one
        values.clear();
        // The values are cleared above so that session_id is not written into the data table.
        // Example: for local session 5 and server ID 120, the summary row goes from 5 to 120, then
        // the data rows with OBD_id 5 go to 120.
        final String OBD_DATA_WHERE     = "OBD_id" + "=" + sessionId;
        values.put("OBD_id", response.getSessionId());

        getResolver().update(ObdDataTable.getContentUri("com.obvaza"), values, OBD_DATA_WHERE, null);
    }
}
