/*
 * Syncs locally stored OBD sessions and samples with the server, acting only when the application
 * reports isLite. Each branch walks the cars from CarManager and works on ObdDataStore: ALCOD
 * deletes samples whose session is gone, ASDOS deletes sessions marked deleted, ASUOS uploads
 * sessions with negative ids, and ASGOS fetches the server list. A one-second sleep follows every
 * request, and also every session visited in ASUOS.
 */
package com.obvaza.service;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.obvaza.api.AddObdSummaryRequest;
import com.obvaza.api.ApiResponse;
import com.obvaza.api.DeleteObdSummaryRequest;
import com.obvaza.api.GetObdSummaryRequest;
import com.obvaza.processor.ObdSessionUpdateProcessor;
import com.obvaza.processor.SessionListProcessor;
import com.obvaza.response.JobListResponse;
import com.obvaza.response.SessionResponse;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.error.ServerResponseException;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ObdDataService extends BaseIntentService {
    
    private static final String OBD_DATA_SERVICE_TAG = "ObdDataService";
    
    public ObdDataService() {
        super(OBD_DATA_SERVICE_TAG);
    }
    
    @Override
    public String getLogTag() {
    	return OBD_DATA_SERVICE_TAG;
    }
    
    @Override
    public void doWork(final Intent intent) throws OperationApplicationException, RemoteException,
    UnsupportedEncodingException, InterruptedException {
    	// When isLite is false, the service reports completion without doing any work.
    	if (!ObvaZaApplication.getInstance().isLite()) {
    		sendCompletion();
    		return;
    	}
		// Branches compare intent.getAction() directly rather than an inherited action field.
		if ("ALCOD".equals(intent.getAction())) {
			final List<Long> carIds = CarManager.getInstance().getCarIds();
			
			for (final Long carId : carIds) {
				final List<Long> sessionIdList = ObdDataStore.getInstance().getSampleIds(carId.longValue());
				for (final Long id : sessionIdList) {
					// Samples are kept only while their session still exists; orphaned sample sets
					// are removed per session id.
					if (!ObdDataStore.getInstance().hasSession(id)) {
						ObdDataStore.getInstance().deleteSamples(id);
					}
				}
			}
			
			sendCompletion();
		} else if ("ASDOS".equals(intent.getAction())) {
			final List<Long> carIds = CarManager.getInstance().getCarIds();
			
			for (final Long carId : carIds) {
				final List<SessionRecord> sessions = ObdDataStore.getInstance().getDeletedSessions(carId.longValue());
				for (final SessionRecord est : sessions) {
					// A session with a positive id is removed locally only when the server delete
					// succeeds. On failure no exception is thrown, so the session stays and the
					// next run retries it.
					if (est.getSessionId() > 0 && est.isDeleted()) {
						final ApiResponse apiResponse = buildResult(new DeleteObdSummaryRequest(est.getSessionId()));
						if (apiResponse.isSuccess()) {
							ObdDataStore.getInstance().deleteSession(est.getSessionId());
						}
                        Thread.sleep(1000);
					} else if (est.isDeleted()) {
						ObdDataStore.getInstance().deleteSession(est.getSessionId());
					}
				}
			}

			sendCompletion();
		} else if ("ASUOS".equals(intent.getAction())) { 
			final List<Long> carIds = CarManager.getInstance().getCarIds();
			
			for (final Long carId : carIds) {
				final List<SessionRecord> sessions = ObdDataStore.getInstance().getSessionsForCar(carId.longValue());
				for (final SessionRecord est : sessions) {
					// Only negative ids are uploaded. The processor gets the old local id so it
					// can rewrite the record from the server reply.
					if (est.getSessionId() < 0) {
						final ApiResponse apiResponse = buildResult(new AddObdSummaryRequest(est));
						
						if (!apiResponse.isSuccess()){
							throw new ServerResponseException(apiResponse);
						}
						
						final SessionResponse path = fromJson(apiResponse.getResponseBody(),
								SessionResponse.class);
						if (!path.isOk()) {
							throw new ServerResponseException(apiResponse);
						}
						
						new ObdSessionUpdateProcessor(est.getSessionId()).process(path);
					}
                    // Runs after every session, including ones that were not uploaded, so each
                    // car's loop takes at least one second per session.
                    Thread.sleep(1000);
				}
			}

			
			sendCompletion();
		} else if ("ASGOS".equals(intent.getAction())) {
			final ApiResponse apiResponse = buildResult(new GetObdSummaryRequest());
			// A failed request is ignored here, and completion is still sent.
			if (apiResponse.isSuccess()) {
				final JobListResponse response = fromJson(apiResponse.getResponseBody(), JobListResponse.class);							
				new SessionListProcessor().process(response);
			}
			Thread.sleep(1000);
			
			sendCompletion();
		}
    }
}
