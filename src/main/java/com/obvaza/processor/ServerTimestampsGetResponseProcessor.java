/*
 * Decides which data groups need pulling from the server by comparing the server's per-group
 * change timestamps with the local sync records in SyncTimestampManager. The response must be ok
 * and carry at most one timestamps entry. The server values are stored, and each group's pull flag
 * is set when the group has never synced or its last upload time differs from the server time. All
 * flags are handed to the manager in one call at the end.
 */
package com.obvaza.processor;

import com.obvaza.model2.SyncTimestamps;
import com.obvaza.response.RepairSubTypeResponse;
import com.obvaza.application.SyncTimestampManager;
import com.obvaza.error.ServerResponseException;
import com.obvaza.model.RepairSummary;

import java.util.List;

public class ServerTimestampsGetResponseProcessor extends ResponseProcessor<RepairSubTypeResponse>{

	public void process(RepairSubTypeResponse serverResponse) {
		if (null == serverResponse) {
			throw new IllegalArgumentException("ServerTimestampsGetResponseProcessor:: process received a null response data");
		}
		if (!serverResponse.isOk()) {
			throw new ServerResponseException(serverResponse.getReason());
		}
		List<SyncTimestamps> payloads = serverResponse.getPayload();
		// More than one entry is an error; zero entries fall to the branch that pulls everything.
		if (payloads.size() > 1) {
			throw new IllegalStateException("ServerTimestampsGetResponseProcessor:: more than one of ServerTimestampGetPayloads");
		}
		boolean pullGas = false,
				pullService = false,
				pullCar = false,
				pullNote = false,
				pullRepairComponent = false,
				pullRepairComponentOrder = false,
				pullOdometer = false;
		
		SyncTimestampManager syncManager = SyncTimestampManager.getInstance();
		if (payloads.size() > 0) {
			SyncTimestamps payload = payloads.get(0);
			
			if (!payload.isValid()) {
				throw new IllegalStateException("ServerTimestampsGetResponseProcessor:: cannot process invalid payload");
			}
			
			// A group counts as never synced when its delete time is still 0; these values are
			// read before the new server timestamps are stored below.
			boolean firstGasSync = syncManager.getDeleteGasTime() == 0,
					firstServiceSync = syncManager.getDeleteServiceTime() == 0,
					firstCarSync = syncManager.getDeleteCarTime()  == 0,
					firstNoteSync = syncManager.getDeleteNoteTime() == 0,
					firstRepairComponentSync = syncManager.getDeleteRepairComponentTime() == 0,
					firstRepairComponentOrderSync = syncManager.getDeleteRepairComponentOrderTime() == 0,
					firstOdometerSync = syncManager.getDeleteOdometerTime() == 0;
			// The seven server timestamps are carried to setTimestamps inside a RepairSummary, one
			// per setter.
			RepairSummary timestamps = new RepairSummary();
			timestamps.setStartTime(payload.getCarTimestamp());
			timestamps.setEndTime(payload.getGasTimestamp());
			timestamps.setPartsCount(payload.getNoteTimestamp());
			timestamps.setLaborHours(payload.getOdoTimestamp());
			timestamps.setEndMileage(payload.getRcTimestamp());
			timestamps.setTotalCost(payload.getRcOrderTimestamp());
			timestamps.setStartMileage(payload.getServiceTimestamp());
			syncManager.setTimestamps(timestamps);
			// An upload gas time of 1000 against a server gas timestamp of 1200 gives pullGas
			// true; equal values give false unless the gas delete time is 0.
			pullGas =  (firstGasSync || (syncManager.getUploadGasTime() != payload.getGasTimestamp())) ? true : false;
			pullService =  (firstServiceSync || (syncManager.getUploadServiceTime() != payload.getServiceTimestamp())) ? true : false;
			pullCar = (firstCarSync || (syncManager.getUploadCarTime() != payload.getCarTimestamp())) ? true : false;
			pullNote = (firstNoteSync || (syncManager.getUploadNoteTime() != payload.getNoteTimestamp())) ? true : false;
			pullRepairComponent = (firstRepairComponentSync || (syncManager.getUploadRepairComponentTime() != payload.getRcTimestamp())) ? true : false;
			pullRepairComponentOrder = (firstRepairComponentOrderSync || (syncManager.getUploadRepairComponentOrderTime() != payload.getRcOrderTimestamp())) ? true : false;
			pullOdometer = (firstOdometerSync || (syncManager.getUploadOdometerTime() != payload.getOdoTimestamp())) ? true : false;
		} else {
			// With no timestamps entry, every group is pulled.
			pullGas = true;
			pullService = true;
			pullCar = true;
			pullNote = true;
			pullRepairComponent = true;
			pullRepairComponentOrder = true;
			pullOdometer = true;
		}
		syncManager.setPullFlags(pullGas, pullService, pullCar, pullNote, pullRepairComponent, pullRepairComponentOrder, pullOdometer);			
	}
}
