/*
 * Queues the upload and the download of the repair list order, then starts a separate launcher
 * action once both are queued.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class RepairListSyncRunnable implements Runnable {

	final AutoSyncService service;
	final Bundle bundle;

	RepairListSyncRunnable(AutoSyncService service, Bundle bundle) {
		this.service = service;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		service.queueStep("ASSSRCO", SyncStep.STEP_SYNC_REPAIR_LIST_ORDER,
				bundle);
		service.queueStep("ASSGRCO", SyncStep.STEP_DOWNLOAD_REPAIR_LIST_ORDER,
				bundle);
		// Called after both steps are queued, not as a queued step.
		service.serviceLauncher.startAction("ASLCRC");
	}
}
