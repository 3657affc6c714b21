/*
 * Mirrors the server's note list into the local note table. Every note is validated and mapped to
 * a full row before any write. IDs not yet in the local list from NoteRepository go into one bulk
 * insert, and known IDs become update operations. After both writes, local IDs the server did not
 * return are deleted one by one, and DataMigrations.assignNotesWithoutCar runs last.
 */
package com.obvaza.processor;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.model2.Note;
import com.obvaza.response.RecordListResponse;
import com.obvaza.migration.DataMigrations;
import com.obvaza.error.ServerResponseException;
import com.obvaza.provider2.NoteTable;
import com.obvaza.util.NoteRepository;

import java.util.ArrayList;
import java.util.List;

public class NoteGetProcessor extends BaseResponseProcessor<RecordListResponse> {
    
    @Override
    protected String getIdColumn() {
        return "NoteId";
    }
    
    @Override
    protected Uri getContentUri() {
        return NoteTable.getContentUri("com.obvaza");
    }
    
    @Override
    public void process(RecordListResponse response) throws OperationApplicationException, RemoteException {
        if (response == null) throw new IllegalStateException("NoteGetResponseProcessor::process received a null response data");
        if (!response.isOk()) throw new ServerResponseException(response.getReason());
        
        // Local IDs; new IDs are appended to this list during the loop.
        final List<Long> notesInDb = NoteRepository.getInstance().getNoteIds();
        final List<Long> notesFromServer = new ArrayList<>();
        final List<ContentProviderOperation> updateOps = new ArrayList<>();
        final List<ContentValues> insertOps = new ArrayList<>();
        
        for (Note note : response.getPayload()) {
            // Validation runs while rows are built, before any resolver call, so one invalid note
            // aborts the whole response and leaves the table unchanged.
            if (!note.isValid()) throw new IllegalStateException("NoteGetResponseProcessor:: cannot process invalid payload");
            // Every server ID is recorded here, and the cleanup pass keeps exactly these IDs.
            notesFromServer.add(note.getId());
            
            final ContentValues values = new ContentValues();
            values.put("NoteId", note.getId());
            values.put("NoteType", note.getType());
            values.put("CCT_id", note.getCarId());
            values.put("NoteCost", note.getCost());
            values.put("NoteDate", note.getDate());
            values.put("NoteTime", note.getTime());
            values.put("NoteMileage", note.getMileage());
            values.put("NoteTitle", note.getTitle());
            values.put("NoteVehicleName", note.getVehicleName());
            values.put("NoteBody1", note.getBody1());
            values.put("NoteBody2", note.getBody2());
            values.put("NoteBody3", note.getBody3());
            values.put("NoteBody4", note.getBody4());
            values.put("NoteBody5", note.getBody5());
            values.put("NoteBody6", note.getBody6());
            values.put("NoteBody7", note.getBody7());
            values.put("NoteBody8", note.getBody8());
            values.put("NoteBody9", note.getBody9());
            values.put("NoteReminderEnabled", note.getReminderEnabled());
            values.put("NoteCreatedTimestamp", note.getCreatedTimestamp());
            values.put("NoteLastModified", note.getLastModified());
            // Server rows are stored as synced with the delete flag cleared, and these values
            // overwrite the local flags on update.
            values.put("NoteSynced", 1);
            values.put("NoteDelete", 0);

            if (!notesInDb.contains(note.getId())) {
                // Appending sends a repeated ID in the same payload to the update path. The new ID
                // also survives the delete pass, because it is in notesFromServer too.
                notesInDb.add(note.getId());
                insertOps.add(values);
            } else {
                final String SELECTION = "NoteId" + "=" + note.getId();

                final ContentProviderOperation operation = ContentProviderOperation.newUpdate(getContentUri())
                        .withSelection(SELECTION, null)
                        .withValues(values)
                        .withYieldAllowed(true)
                        .build();
                
                updateOps.add(operation);
            }
        }
        
        if (insertOps.size() != 0) {
            getResolver().bulkInsert(getContentUri(), insertOps.toArray(new ContentValues[insertOps.size()]));
        }
        
        if (updateOps.size() > 0) {
            getResolver().applyBatch("com.obvaza", new ArrayList<>(updateOps));
        }
        
        // Example: local {4, 5} and server {5, 6} give an insert of 6, an update of 5 and a delete
        // of 4. An empty payload deletes every local note.
        for (Long noteId : notesInDb) {
            if (!notesFromServer.contains(noteId)) {
                final String SELECTION = getIdColumn() + "=" + noteId;
                getResolver().delete(getContentUri(), SELECTION, null);
            }
        }
        
        // Runs only after the inserts, updates and deletes, so it sees the table in its synced
        // state.
        DataMigrations.assignNotesWithoutCar();
    }
}
