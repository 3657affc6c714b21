/*
 * Queues the upload, delete, sync and clean steps in a fixed order, all sharing the Bundle given
 * at construction.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class UploadStepsRunnable implements Runnable {

	final AutoSyncService service;
	final Bundle bundle;

	UploadStepsRunnable(AutoSyncService service, Bundle bundle) {
		this.service = service;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// Odometer, gas and repair uploads are queued first, in that order.
		service.queueStep("ASUO", SyncStep.STEP_UPLOAD_ODOMETER, bundle);
		service.queueStep("ASUGL", SyncStep.STEP_UPLOAD_GAS, bundle);
		service.queueStep("ASURL", SyncStep.STEP_UPLOAD_REPAIR, bundle);
		// The repair component and attachment deletes come before the repair component sync, and
		// the OBD summary delete and note clean come last.
		service.queueStep("ASDRC", SyncStep.STEP_DELETE_REPAIR_COMPONENT,
				bundle);
		service.queueStep("ASDRA", SyncStep.STEP_DELETE_REPAIR_ATTACHMENTS,
				bundle);
		service.queueStep("ASSURC", SyncStep.STEP_SYNC_REPAIR_COMPONENT, bundle);
		service.queueStep("ASDOS", SyncStep.STEP_DELETE_OBD_SUMMARY, bundle);
		service.queueStep("ASLCN", SyncStep.STEP_CLEAN_NOTE, bundle);
	}
}
