/*
 * Keeps local notes and the server in step through four actions, each picked from the inherited
 * action string. ASLCN purges local deletions that never reached the server, and ASSGN pulls notes
 * when SyncTimestampManager says a pull is due. ASSUN pushes each unsynced note and rewrites its
 * local id and synced flag from the server reply. ASSDN sends one delete for server-known deleted
 * notes and then removes their rows. Local ids at or below zero mark notes that have no server id;
 * ASSUN replaces them, ASSDN skips them, and ASLCN deletes the negative ones.
 */
package com.obvaza.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.DeleteNotesRequest;
import com.obvaza.api.GetNoteRequest;
import com.obvaza.api.SetNoteRequest;
import com.obvaza.processor.NoteGetProcessor;
import com.obvaza.response.BaseResponse;
import com.obvaza.response.RecordListResponse;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.DetailedNote;
import com.obvaza.provider2.NoteTable;
import com.obvaza.util.NoteRepository;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NoteService extends BaseIntentService 
{

    public static final String NOTE_SERVICE_TAG = "NoteService";

    public NoteService()
    {
        super(NOTE_SERVICE_TAG);
    }
    
    @Override
    public String getLogTag() {
    	return NOTE_SERVICE_TAG;
    }

    @Override
    public void doWork(final Intent intent) throws OperationApplicationException, RemoteException, InterruptedException, JSONException {
       if (action.equals("ASLCN")) {            	
			final ContentResolver contentResolver = this.getContentResolver();
            // Negative ids are never sent by ASSDN, so deleted notes with such ids can be removed
            // locally without any server call.
            final String localWhere = "NoteDelete=1 AND NoteId < 0";
            contentResolver.delete(NoteTable.getContentUri("com.obvaza"), localWhere, null);
            
            sendCompletion();
        } else if (action.equals("ASSGN")) {

            final SyncTimestampManager ts = SyncTimestampManager.getInstance();
            
            if (!ts.isPullNote()) {
            	sendCompletion();
            } else {            
	            // 得到服务器返回的结果
            	final long syncTime = System.currentTimeMillis();
	            final ApiResponse apiResponse = buildResult(new GetNoteRequest());
				
				if (!apiResponse.isSuccess()){
					throw new ServerResponseException(apiResponse);
				}
				
				final RecordListResponse response = fromJson(apiResponse.getResponseBody(), RecordListResponse.class);
				new NoteGetProcessor().process(response);
				ts.setDeleteNoteTime(syncTime);

				sendCompletion();
            }
        } else if (action.equals("ASSUN")) {

			final List<DetailedNote> recordList = ServiceLocator.getNoteRepository().getUnsyncedNotes();
			
			int counter = 1;
			
			for (final DetailedNote n : recordList) {
				
				final long nctId = n.getCctId();
				// A note whose associated car id is zero or below aborts the whole run, so any
				// notes after it stay unsynced.
				if (nctId <= 0) throw new IllegalStateException(action + ":: associated car is not synced. Aborting. Note type[" 
						+ n.getType() + "]");
				
				final long syncTime = System.currentTimeMillis();
				final ApiResponse apiResponse = buildResult(new SetNoteRequest(n, syncTime));

				if (!apiResponse.isSuccess()){
					throw new ServerResponseException(apiResponse);
				}
				
				final BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);

	            if (!response.isOk()) {
					throw new ServerResponseException(action + ":: " + response.getReason());		
	            }           
	            
	    		// Set after each note is accepted, so an exception on a later note still keeps the
	    		// time of the last successful upload.
	    		SyncTimestampManager.getInstance().setUploadNoteTime(syncTime);
	    		
	            // getJSONObject(0) throws JSONException if the value array is empty; doWork
	            // declares that exception.
	            final JSONObject field = apiResponse.getValueJson().getJSONObject(0);
	            
	            long noteId = n.getNoteId();
	            // The server-assigned id replaces the local one when the reply has
	            // LAST_INSERT_ID(); otherwise the existing id is kept.
	            if (field.opt("LAST_INSERT_ID()") != null) noteId = field.getLong("LAST_INSERT_ID()");
	            
	            final ContentValues noteValues = new ContentValues();
	            noteValues.put("NoteId", noteId);
	            noteValues.put("NoteSynced", 1);
	            
	            // The row is matched by the old id, because the same update may overwrite NoteId.
	            final String noteWhere = "NoteId = " + n.getNoteId();
	            getContentResolver().update(NoteTable.getContentUri("com.obvaza"), noteValues, noteWhere, null);
	            
	            // counter starts at 1, so with three notes the updates are (3,1), (3,2), (3,3).
	            // The one-second sleep paces the requests, and an interrupt propagates out of
	            // doWork.
	            sendProgressUpdate(recordList.size(), counter++);
				Thread.sleep(1000);
			}

			sendRowCount(recordList.size());

        } else if (action.equals("ASSDN")) {
            
        	final List<Long> noteIdsToSync = new ArrayList<Long>();
        	final NoteRepository repository = NoteRepository.getInstance();
        	for (final DetailedNote n : repository.getDeletedNotes()) {
        		// Only ids above zero exist on the server; others are left for ASLCN to purge.
        		if (n.getNoteId() > 0) {
        			noteIdsToSync.add(n.getNoteId());
        		}
        	}
        	// All server-known ids go in a single request. Local rows are deleted only after an ok
        	// body, so a failure leaves every row in place.
        	if (noteIdsToSync.size() > 0) {
        		final long syncTime = System.currentTimeMillis();
        		final ApiResponse apiResponse = buildResult(new DeleteNotesRequest(noteIdsToSync, syncTime));
				
				if (!apiResponse.isSuccess()){
					throw new ServerResponseException(apiResponse);
				}
				
				final BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);
				if (response.isOk()) {
					SyncTimestampManager.getInstance().setUploadNoteTime(syncTime);
					for (final long noteId : noteIdsToSync) {
						final String noteWhere = "NoteId=" + noteId;
						getContentResolver().delete(NoteTable.getContentUri("com.obvaza"), noteWhere, null);
					}
				} else {
					throw new ServerResponseException(action + ":: " + response.getReason());				
				}
        	}
        	
        	// Sent even when no ids qualified, in which case the count is 0.
        	sendRowCount(noteIdsToSync.size());
        }
    }    
}
