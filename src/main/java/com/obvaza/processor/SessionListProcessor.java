/*
 * Syncs the local OBD session cache with the server's list. Sessions whose car exists locally,
 * according to CarManager, are saved to ObdDataStore and their IDs are recorded. After that, each
 * cached session with a positive ID that was not recorded is deleted.
 */
package com.obvaza.processor;

import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.TripSession;
import com.obvaza.response.JobListResponse;
import com.obvaza.application.CarManager;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.provider2.ObdSummaryTable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SessionListProcessor extends BaseResponseProcessor<JobListResponse> {
    
    @Override
    protected String getIdColumn() {
        return "session_id";
    }
    
    @Override
    protected Uri getContentUri() {
        return ObdSummaryTable.getContentUri("com.obvaza");
    }
    
    @Override
    public void process(JobListResponse response) throws OperationApplicationException, RemoteException, UnsupportedEncodingException {
        // The base class throws on a null or non-OK reply.
        super.process(response);
        
        // Create a list of session IDs so we can delete non-existing IDs in the local cache
        final List<Long> downloadedSessionIds = new ArrayList<>(response.getPayload().size());

        // Cache session records of known cars
        for (TripSession session : response.getPayload()) {
            // Sessions for cars not on this device are neither saved nor recorded, so any cached
            // copies of them with positive IDs are removed below.
            if (CarManager.getInstance().hasCarWithId(session.getCarId())) {

                ObdDataStore.getInstance().saveSession(new SessionRecord(session));
                downloadedSessionIds.add(session.getSessionId());
            }
        }
        
        // Remove cached sessions that were not returned by the server
        final List<SessionRecord> sessionRecords = ObdDataStore.getInstance().getAllSessions();
        for (SessionRecord session : sessionRecords) {
            // IDs of 0 or below are never removed here. Example: cached {-1, 7, 9} and server 9
            // for a known car give a save of 9, a delete of 7, and -1 stays.
            if (session.getSessionId() > 0 && !downloadedSessionIds.contains(session.getSessionId())) {
                ObdDataStore.getInstance().deleteSession(session.getSessionId());
            }
        }
    }
}
