/*
 * Queues a fixed series of sync steps on the service, in order, with one new empty Bundle shared
 * by every call, whenever this runnable is run.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class AutoSyncStartRunnable implements Runnable {

	final AutoSyncService service;

	AutoSyncStartRunnable(AutoSyncService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();

		// The preference step is queued before the preference download and the clean, reset and
		// delete steps below, and the order of the calls sets the order they are queued.
		service.queueStep("ASSSP", SyncStep.STEP_SYNC_PREFERENCES, bundle);

		// Each later step gets the same Bundle instance as the first.
		service.queueStep("ASSGP", SyncStep.STEP_GET_PREFERENCES, bundle);
		service.queueStep("ASLCC", SyncStep.STEP_CLEAN_CAR, bundle);
		service.queueStep("ASLCG", SyncStep.STEP_CLEAN_GAS, bundle);
		service.queueStep("ASLCR", SyncStep.STEP_CLEAN_REPAIR, bundle);
		service.queueStep("ALCO", SyncStep.STEP_CLEAN_ODOMETER, bundle);
		service.queueStep("ASSRRL", SyncStep.STEP_RESET_REPAIR_LIST, bundle);
		service.queueStep("ASDC", SyncStep.STEP_DELETE_CAR, bundle);
	}
}
