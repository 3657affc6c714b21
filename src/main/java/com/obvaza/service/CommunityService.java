/*
 * Handles the single ASGCM action, which fetches community metadata, parses it as an
 * EntryListResponse, hands it to CommunityMetaProcessor and then signals completion. A failed
 * request throws ServerResponseException, and any other action does nothing.
 */
package com.obvaza.service;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.GetCommunityMetaRequest;
import com.obvaza.processor.CommunityMetaProcessor;
import com.obvaza.response.EntryListResponse;
import com.obvaza.error.ServerResponseException;

public class CommunityService extends BaseIntentService {

	private static final String	SERVICE_TAG	= "CommunityService";

	public CommunityService() {

		super(SERVICE_TAG);
	}

	@Override
	public String getLogTag() {

		return SERVICE_TAG;
	}

	@Override
	public void doWork(Intent intent) throws OperationApplicationException, RemoteException {

		if (action.equals("ASGCM")) {

			ApiResponse result = buildResult(new GetCommunityMetaRequest());
			if (result.isSuccess()) {

				EntryListResponse entryList = fromJson(result.getResponseBody(), EntryListResponse.class);

				CommunityMetaProcessor communityMetaProcessor = new CommunityMetaProcessor();
				communityMetaProcessor.process(entryList);

				sendCompletion();
			}
			else {
				throw new ServerResponseException(result);
			}
		}
	}

}
