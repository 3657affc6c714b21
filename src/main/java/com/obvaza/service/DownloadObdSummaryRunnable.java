/*
 * Queues the single OBD summary download step on the service, passing on the Bundle given at
 * construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class DownloadObdSummaryRunnable implements Runnable {

	final AutoSyncService service;
	final Bundle bundle;

	DownloadObdSummaryRunnable(AutoSyncService service, Bundle bundle) {
		this.service = service;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		service.queueStep("ASGOS", SyncStep.STEP_DOWNLOAD_OBD_SUMMARY, bundle);
	}
}
