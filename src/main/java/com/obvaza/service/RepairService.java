/*
 * Runs repair-history and repair-attachment synchronisation as an intent service that branches on
 * the action string it receives. Pull actions request data from the server, parse the JSON body
 * into a response type and hand it to a matching processor that writes the local tables. Push
 * actions read local rows that are unsynced or marked deleted, send one request per row, and pass
 * each parsed answer to a processor along with the local id. A negative id marks a row that exists
 * only on the device, and a positive id marks a row the server knows. Every branch ends by sending
 * completion or a row count, or by throwing; any unsuccessful API response becomes a
 * ServerResponseException.
 */
package com.obvaza.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.obvaza.api.ApiResponse;
import com.obvaza.api.CreateRepairAttachRequest;
import com.obvaza.api.DeleteRepairAttachRequest;
import com.obvaza.api.DeleteServiceRequest;
import com.obvaza.api.GetRepairAttachRequest;
import com.obvaza.api.GetServicesRequest;
import com.obvaza.api.ServiceCreateRequest;
import com.obvaza.api.UpdateRepairAttachRequest;
import com.obvaza.api.UpdateServiceRequest;
import com.obvaza.processor.AttachmentCreateResponseProcessor;
import com.obvaza.processor.AttachmentDeleteResponseProcessor;
import com.obvaza.processor.AttachmentGetResponseProcessor;
import com.obvaza.processor.AttachmentUpdateResponseProcessor;
import com.obvaza.processor.ServiceCreateResponseProcessor;
import com.obvaza.processor.ServiceGetResponseProcessor;
import com.obvaza.processor.ServiceUpdateResponseProcessor;
import com.obvaza.response.BaseResponse;
import com.obvaza.response.ItemListResponse;
import com.obvaza.response.ItemResponse;
import com.obvaza.response.PreferenceListResponse;
import com.obvaza.response.SingleComponentCheckedResponse;
import com.obvaza.response.SingleComponentResponse;
import com.obvaza.application.CarManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.cursor.AttachmentMapper;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.provider2.RepairAttachTable;
import com.obvaza.provider2.RepairTable;
import com.obvaza.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Repair services handler
 */
public class RepairService extends BaseIntentService {

    /**
     * One name serves as the intent-service worker name, the log tag and the prefix of every
     * IllegalStateException message below.
     */
    private static final String serviceName = RepairService.class.getSimpleName();

    public RepairService() {
        super(serviceName);
    }

    @Override
    public String getLogTag() {
        return serviceName;
    }

    /**
     * ASGR, ASGRAM, ASJR and ASLUR each return early. The remaining actions form one if/else chain
     * whose last branch rejects any unrecognised action, so the four early actions never reach
     * that check.
     */
    @Override
    public void doWork(Intent intent) throws OperationApplicationException, RemoteException, UnsupportedEncodingException, InterruptedException {
        // get repair history list from the server
        if ("ASGR".equals(action)) {
            // When pulling is turned off, completion is still reported so that whoever started the
            // action is not left waiting.
            if (!SyncTimestampManager.getInstance().isPullService()) {
                sendCompletion();
                return;
            }

            // pre-sync count
            final long lastSync = System.currentTimeMillis();
            // The count is taken before the pull so the change can be reported: 10 active items
            // before and 13 after gives sendRowCount(3). Removals on the server can make the
            // difference negative. lastSync is also taken before the request, so the stored time
            // marks the start of the pull.
            final int itemsBefore = RepairHistoryManager.getInstance().countActive();

            requireLogin();
            requireNetwork();

            // buildResult performs the request. A failed response throws here, before anything is
            // parsed or written locally.
            ApiResponse apiResponse = buildResult(new GetServicesRequest());
            if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

            PreferenceListResponse response = fromJson(apiResponse.getResponseBody(), PreferenceListResponse.class);

            new ServiceGetResponseProcessor().process(response);

            // Waits one second after the processor has written the data, before the optional
            // export and the second count.
            Thread.sleep(1000);

            // The same export trigger runs after ASLUR, so a pull or a local edit can each start
            // ASER when auto export is enabled.
            if (com.obvaza.application.ServiceLocator.getAppPreferences().isAutoExport()) {
                getAnalytics().startAction("ASER");
            }

            // post-sync count
            final int itemsAfter = RepairHistoryManager.getInstance().countActive();

            // This stores the time captured before the request, not the time the pull finished.
            SyncTimestampManager.getInstance().setDeleteServiceTime(lastSync);

            sendRowCount(itemsAfter - itemsBefore);
            return;
        } else if ("ASGRAM".equals(action)) {
            // Unlike ASGR, this pull has no isPullService gate, records no timestamp and reports
            // plain completion rather than a row count.
            requireLogin();
            requireNetwork();

            ApiResponse apiResponse = buildResult(new GetRepairAttachRequest());
            if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

            ItemListResponse response = fromJson(apiResponse.getResponseBody(), ItemListResponse.class);

            new AttachmentGetResponseProcessor().process(response);

            sendCompletion();
            return;
        } else if (action.equals("ASJR")) {
            // Stores a RepairHistory parceled by the caller directly through the manager, with no
            // server call and no login or network check.
            final RepairHistory history = intent.getExtras().getParcelable("REPAIR_PARCEL");
            RepairHistoryManager.getInstance().insert2(history, true);
            sendCompletion();
            // this action should be distinct from others
            // no need to parse data further
            return;
        }

        // ASLUR edits one local row. The row is forced to unsynced and its last-modified time is
        // updated so that a later ASURL pushes it.
        boolean localUpdate = action.equals("ASLUR");

        if (localUpdate) {
            // The caller supplies the row id and the column values as extras.
            final long entityId = intent.getExtras().getLong("ExtraId");
            ContentValues values = intent.getExtras().getParcelable("ExtraContentValues");

            // The service fails loudly rather than updating with nothing. The two puts after this
            // check overwrite any sync flag or timestamp that the caller included.
            if (values == null)
                throw new IllegalStateException(serviceName + ":: content values were not parceled");

            // set values as not synchronized
            values.put("CHT_is_synced", 0);

            // set value for last modified
            values.put("CHT_last_modified", System.currentTimeMillis());

            // The numeric id is concatenated into the selection, so negative local ids work too:
            // -5 gives "CHT_id = -5".
            final String selectionSeq = "CHT_id = " + entityId;
            final int rowCount = getContentResolver().update(RepairTable.getContentUri("com.obvaza"), values, selectionSeq, null);

            // Zero updated rows means no row has that id, and the action aborts before any export
            // or completion.
            if (rowCount <= 0)
                throw new IllegalStateException(serviceName + ":: attempted to update non-existing service entity");

            if (com.obvaza.application.ServiceLocator.getAppPreferences().isAutoExport()) {
                getAnalytics().startAction("ASER");
            }

            sendCompletion();
            // this action should be distinct from others
            // no need to parse data further
            return;
        }

        // ASURL pushes every unsynced history item in the order getUnsynced returns them. An
        // exception on any item stops the loop, and the remaining items stay unsynced for the next
        // run.
        if ("ASURL".equals(action)) {
            // sync service history to server

            List<RepairHistory> repairHistoryItems = RepairHistoryManager.getInstance().getUnsynced();

            for (int i = 0; i < repairHistoryItems.size(); i++) {
                RepairHistory item = repairHistoryItems.get(i);

                // check proper parent id on server
                if (item.getCctId() < 0) {
                    // A negative car id means the parent car has not reached the server yet. The
                    // whole upload stops here, including the items that follow this one.
                    throw new IllegalStateException("ASURL:: associated car is not synced");
                }

                // Login and network are re-checked for each item, so losing either partway through
                // aborts before the next request.
                requireLogin();
                requireNetwork();

                long historyId = item.getHistoryId();

                // A negative history id means the server has never seen this record, so it is
                // created. Otherwise the existing server record is updated.
                if (historyId < 0) {
                    long currentTime = System.currentTimeMillis();
                    ApiResponse apiResponse = buildResult(new ServiceCreateRequest(item, currentTime));
                    if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                    SingleComponentCheckedResponse response =
                            fromJson(apiResponse.getResponseBody(), SingleComponentCheckedResponse.class);

                    // The processor is given the local id the request was built from, together
                    // with the parsed creation answer.
                    new ServiceCreateResponseProcessor(historyId).process(response);

                    // The upload time is set per item to the moment just before that item's
                    // request. After the loop it holds the last successful item's start time.
                    SyncTimestampManager.getInstance().setUploadServiceTime(currentTime);
                } else {
                    long currentTime = System.currentTimeMillis();
                    ApiResponse apiResponse = buildResult(new UpdateServiceRequest(item, currentTime));
                    if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                    ItemResponse response = fromJson(apiResponse.getResponseBody(), ItemResponse.class);

                    new ServiceUpdateResponseProcessor(historyId).process(response);

                    SyncTimestampManager.getInstance().setUploadServiceTime(currentTime);
                }

                // Reports the total and the number done: with 4 items, after the second one this
                // sends (4, 2).
                sendProgressUpdate(repairHistoryItems.size(), i + 1);

                // A one-second pause follows every uploaded item, including the last.
                Thread.sleep(1000);
            }

            sendCompletion();

        } else if (action.equals("ASLCR")) {
            // delete locally saved service history only
            // no server communication needed

            // host id less than zero designates them as locally saved items;
            // if they are selected to be deleted, then they can be deleted locally
            final String selectionSeq = "CHT_delete=" + String.valueOf(1) + " AND CHT_id < 0";
            // Only rows that are both marked deleted and have a negative id are removed. Deleted
            // rows the server knows about stay until ASDR confirms them.
            final int rowCount = getContentResolver().delete(RepairTable.getContentUri("com.obvaza"), selectionSeq, null);

            // also delete locally saved attachments marked as deleted

            getContentResolver().delete(RepairAttachTable.getContentUri("com.obvaza"), "is_delete=1 AND attach_id < 0", null);

            // The reported count covers repair rows only. Attachments deleted in the same action
            // are not counted.
            sendRowCount(rowCount);
        } else if (action.equals("ASDR")) {

            RepairHistoryManager manager = RepairHistoryManager.getInstance();

            // ASDR walks the ids the manager reports as deleted and removes each one on the server
            // before removing it locally.
            List<Long> repairHistoryIds = manager.getDeletedIds();

            for (int i = 0; i < repairHistoryIds.size(); i++) {

                final long historyId = repairHistoryIds.get(i);

                // Ids the manager no longer finds are skipped with no request and no progress
                // update, but the one-second sleep below still runs for them.
                if (manager.existsById(historyId)) {

                    long currentTime = System.currentTimeMillis();

                    ApiResponse apiResponse = buildResult(new DeleteServiceRequest(historyId, currentTime));
                    if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                    BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);

                    // A delete needs both a successful HTTP exchange and an ok body. A rejected
                    // body throws with the server's reason.
                    if (!response.isOk()) {
                        throw new ServerResponseException(action + ":: " + response.getReason());
                    }

                    // delete service history and its attachments from content provider

                    final String selectionSeq = "CHT_id=" + historyId;
                    // Local rows are removed only after the server has confirmed the delete. The
                    // history row goes first, then every attachment whose repair_id matches.
                    getContentResolver().delete(RepairTable.getContentUri("com.obvaza"), selectionSeq, null);

                    final String seq = "repair_id=" + historyId;
                    getContentResolver().delete(RepairAttachTable.getContentUri("com.obvaza"), seq, null);

                    // Progress is sent only for ids that were actually deleted, so the count can
                    // stop short of the total.
                    sendProgressUpdate(repairHistoryIds.size(), i + 1);
                }

                // Runs after every id, skipped or not.
                Thread.sleep(1000);
            }

            sendCompletion();
        } else if ("ASURA".equals(action)) {

            AttachmentMapper mapper = new AttachmentMapper(true);

            // find all attachments that are not synced
            // those with negative attach ids are the ones uncommunicated from the client

            Cursor c = getContentResolver().query(RepairAttachTable.getContentUri("com.obvaza"),
                    null, "is_delete=0 AND is_synced=0 AND attach_id < 0", null, null
            );

            // upload

            if (c != null) {
                // The finally block closes the cursor even when a check or request throws partway
                // through the rows.
                try {
                    while (c.moveToNext()) {

                        // Each row re-checks login and network before any request is built.
                        requireLogin();
                        requireNetwork();

                        // Maps the cursor's current row into an attachment object.
                        RepairHistoryAttach attachment = mapper.readAt(c, c.getPosition());

                        // the parent car must exist on the server

                        Car car = CarManager.getInstance().getCarById(attachment.getCarId());
                        // An attachment whose car cannot be found is marked deleted and skipped,
                        // so ASLCR can later remove it locally.
                        if (car == null) {
                            // no car exists yet, therefore all consequent entities should be deleted
                            attachment.markDeleted();
                            continue;
                        }

                        // A car that exists only locally aborts the entire attachment upload,
                        // including the update pass below.
                        if (car.getCarId() < 0) {
                            throw new IllegalStateException(serviceName + ":: " + action + ": car that the service history is associated with is not synced");
                        }

                        // check if parent repair history record still exists
                        // nothing to update, therefore, skip this one

                        RepairHistory history = RepairHistoryManager.getInstance().getById(attachment.getRepairId());
                        // An attachment whose parent repair record is gone is marked deleted
                        // instead of being uploaded.
                        if (history == null) {
                            // mark this offline attachment as purely deleted
                            attachment.markDeleted();

                            continue;
                        }

                        // Empty content is not sent. The row is marked deleted the same way as an
                        // orphan.
                        if (StringUtils.isEmpty(attachment.getContent())) {
                            // if attachment content qualifies as empty/null, then mark it as local deleted
                            attachment.markDeleted();
                            continue;
                        }

                        /////////////////////////
                        // post it to the server
                        /////////////////////////

                        // create attachment associated with repair record

                        ApiResponse apiResponse = buildResult(new CreateRepairAttachRequest(attachment));
                        // Any failed create throws out of the loop. The cursor is still closed,
                        // and the update pass never runs.
                        if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                        SingleComponentResponse response =
                                fromJson(apiResponse.getResponseBody(), SingleComponentResponse.class);

                        // The processor receives the attachment's local negative id along with the
                        // server's answer.
                        new AttachmentCreateResponseProcessor(attachment.getAttachId()).process(response);

                        // One second passes between attachment creations.
                        Thread.sleep(1000);
                    }
                } finally {
                    if (c != null) c.close();
                }
            }

            // send updates if any

            c = getContentResolver().query(RepairAttachTable.getContentUri("com.obvaza"),
                    null, "is_delete=0 AND is_synced=0 AND attach_id > 0", null, null
            );

            // The second pass sends updates for attachments the server already knows (positive
            // ids) that have unsynced changes.
            if (c != null) {
                try {
                    while (c.moveToNext()) {

                        RepairHistoryAttach attachment = mapper.readAt(c, c.getPosition());

                        // the parent car must exist on the server

                        Car car = CarManager.getInstance().getCarById(attachment.getCarId());
                        if (car == null) {
                            // no car exists yet, therefore all consequent entities should be deleted
                            attachment.markDeleted();
                            continue;
                        }

                        if (car.getCarId() < 0) {
                            throw new IllegalStateException(serviceName + ":: " + action + ": car that the service history is associated with is not synced");
                        }

                        // check if parent repair history record still exists
                        // nothing to update, therefore, skip this one

                        RepairHistory history = RepairHistoryManager.getInstance().getById(attachment.getRepairId());
                        if (history == null) {
                            // mark this offline attachment as purely deleted
                            attachment.markDeleted();

                            continue;
                        }

                        // An attachment with a positive id under a history record that has not
                        // been synced is treated as an inconsistent state and aborts the pass.
                        if (history.getHistoryId() < 0) {
                            throw new IllegalStateException(serviceName + ":: " + action + ": trying to update unsynched service history");
                        }

                        /////////////////////////
                        // post it to the server
                        /////////////////////////

                        // update attachment associated with repair record

                        ApiResponse apiResponse = buildResult(new UpdateRepairAttachRequest(attachment));
                        if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                        BaseResponse response = fromJson(apiResponse.getResponseBody(), BaseResponse.class);

                        // The processor is given the server attachment id and the parsed result of
                        // the update.
                        new AttachmentUpdateResponseProcessor(attachment.getAttachId()).process(response);

                        Thread.sleep(1000);
                    }
                } finally {
                    if (c != null) c.close();
                }
            }

            // Reached only if both passes finish without throwing.
            sendCompletion();
        } else if ("ASDRA".equals(action)) {
            // this section handles deletions for only server items
            // deletions for purely offline items are handled in ASLCR

            AttachmentMapper mapper = new AttachmentMapper(false);

            // find all server attachments marked as deleted

            Cursor c = getContentResolver().query(RepairAttachTable.getContentUri("com.obvaza"),
                    null, "is_delete=1 AND attach_id > 0", null, null
            );

            // Server attachments marked deleted are deleted remotely one at a time. A failure
            // throws and leaves the rest for a later run.
            if (c != null) {
                try {
                    while (c.moveToNext()) {

                        RepairHistoryAttach attachment = mapper.readAt(c, c.getPosition());

                        // delete on server

                        ApiResponse apiResponse = buildResult(new DeleteRepairAttachRequest(attachment));
                        if (!apiResponse.isSuccess()) throw new ServerResponseException(apiResponse);

                        BaseResponse response =
                                fromJson(apiResponse.getResponseBody(), BaseResponse.class);

                        // The processor receives the attachment id with the server's answer.
                        new AttachmentDeleteResponseProcessor(attachment.getAttachId()).process(response);

                        Thread.sleep(1000);
                    }
                } finally {
                    if (c != null) c.close();
                }
            }

            sendCompletion();
        } else {
            // Any action not matched by an earlier branch ends here.
            throw new IllegalStateException(serviceName + ":: unknown action");
        }
    }
}
