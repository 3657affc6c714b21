/*
 * Handles four intent actions on the intent-service worker, each normally ending with
 * sendCompletion. ALCO purges unsaved deleted check-ins locally; ASGO downloads check-ins when the
 * sync timestamp manager allows a pull; ASUO uploads unsynced check-ins for each non-negative car
 * id; ASDO deletes removed check-ins on the server and then locally. A failed response throws
 * ServerResponseException, which ends the loop at that check-in without sending completion, and an
 * unrecognised action sends nothing.
 */
package com.obvaza.service;

import android.content.Intent;

import com.obvaza.api.AddOdometerRequest;
import com.obvaza.api.ApiResponse;
import com.obvaza.api.DeleteOdometerRequest;
import com.obvaza.api.GetOdometerRequest;
import com.obvaza.api.UpdateOdometerRequest;
import com.obvaza.processor.OdometerCreateProcessor;
import com.obvaza.processor.OdometerGetProcessor;
import com.obvaza.processor.OdometerUpdateProcessor;
import com.obvaza.response.CheckedListResponse;
import com.obvaza.response.ItemSingleResponse;
import com.obvaza.response.OdometerUpdateResponse;
import com.obvaza.application.OdometerRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.CheckIn;

import java.util.List;
import java.util.Set;

/**
 * Synchronizes odometer check-ins with the server: downloads, uploads and deletes them.
 *
 */
public class OdometerService extends BaseIntentService {
    private static final String TAG = OdometerService.class.getSimpleName();

    public OdometerService() {
        super(TAG);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void doWork(Intent intent) throws InterruptedException {
        if ("ALCO".equals(intent.getAction())) {
            OdometerRepository.getInstance().purgeUnsavedDeleted();
            sendCompletion();
        } else if ("ASGO".equals(intent.getAction())) {
            if(SyncTimestampManager.getInstance().isPullOdometer()) {
                // The time is captured before the request and stored only after the response has
                // been processed.
                long start = System.currentTimeMillis();
                ApiResponse response = buildResult(new GetOdometerRequest());
                if (response.isSuccess()) {
                    CheckedListResponse checkedListResponse = fromJson(response.getResponseBody(), CheckedListResponse.class);
                    new OdometerGetProcessor().process(checkedListResponse);

                    SyncTimestampManager.getInstance().setDeleteOdometerTime(start);
                    sendCompletion();
                } else {
                    throw new ServerResponseException(response);
                }
            } else {
                // Completion is still sent when no pull is due, so the caller is not left waiting.
                sendCompletion();
            }
        } else if ("ASUO".equals(intent.getAction())) {
            List<Long> carIds = getDataManager().getCarIds();
            for (long carId : carIds) {
                //skipping negative CarIds
                if (carId < 0) {
                    continue;
                }
                List<CheckIn> checkIns = ServiceLocator.getOdometerRepository().getUnsyncedForCar(carId);
                for (CheckIn checkIn : checkIns) {
                    // Check-ins of type 0, 1 and 5 are never uploaded; any other type is sent.
                    switch (checkIn.getType()) {
                        case 0:
                        case 1:
                        case 5:
                            break;
                        default:
                            long start = System.currentTimeMillis();
                            // A positive aux id means the check-in is already known to the server
                            // and is updated; otherwise it is created, and the processor receives
                            // the zero or negative aux id.
                            if (checkIn.getAuxId() > 0) {
                                ApiResponse response = buildResult(new UpdateOdometerRequest(checkIn.getAuxId(),
                                        checkIn.getDate(), checkIn.getTime(), checkIn.getOdometer(), checkIn.getType(), start));
                                if (response.isSuccess()) {
                                    OdometerUpdateResponse odometerUpdate = fromJson(response.getResponseBody(), OdometerUpdateResponse.class);
                                    new OdometerUpdateProcessor(checkIn.getAuxId()).process(odometerUpdate);
                                } else {
                                    throw new ServerResponseException(response);
                                }
                            } else {
                                ApiResponse response = buildResult(new AddOdometerRequest(carId, checkIn.getDate(), checkIn.getTime(),
                                        checkIn.getOdometer(), checkIn.getType(), start));
                                if (response.isSuccess()) {
                                    ItemSingleResponse odometerCreate = fromJson(response.getResponseBody(), ItemSingleResponse.class);
                                    new OdometerCreateProcessor(checkIn.getAuxId()).process(odometerCreate);
                                } else {
                                    throw new ServerResponseException(response);
                                }
                            }
                            // Stored after each successful upload; the one-second sleep spaces
                            // consecutive requests, and an interrupt propagates out of doWork as
                            // InterruptedException.
                            SyncTimestampManager.getInstance().setUploadOdometerTime(start);
                            Thread.sleep(1000);
                            break;
                    }
                }
            }
            sendCompletion();
        } else if ("ASDO".equals(intent.getAction())) {
            List<CheckIn> purgedData = OdometerRepository.getInstance().getDeleted();
            for (CheckIn checkIn : purgedData) {
                switch (checkIn.getType()) {
                    case 0:
                    case 1:
                    case 5:
                        break;
                    default:
                        long start = System.currentTimeMillis();
                        // Deleted check-ins without a positive aux id are neither sent nor removed
                        // locally here.
                        if (checkIn.getAuxId() > 0) {
                            ApiResponse response = buildResult(new DeleteOdometerRequest(checkIn.getAuxId(), start));
                            if (response.isSuccess()) {
                                // Local removal happens only after the server confirms the
                                // deletion.
                                OdometerRepository.getInstance().deleteById(checkIn.getAuxId());
                                SyncTimestampManager.getInstance().setUploadOdometerTime(start);
                                Thread.sleep(1000);
                            } else {
                                throw new ServerResponseException("ASDO:: failed to delete");
                            }
                        }
                        break;
                }
            }
            sendCompletion();
        }

    }
}
