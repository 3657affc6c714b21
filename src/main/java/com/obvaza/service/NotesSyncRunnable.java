/*
 * Queues the notes download step on the service with the Bundle supplied when constructed.
 */
package com.obvaza.service;

import android.os.Bundle;

import com.obvaza.object.SyncStep;

class NotesSyncRunnable implements Runnable {
	
	final AutoSyncService service;
	final Bundle bundle;

	NotesSyncRunnable(AutoSyncService service, Bundle bundle) {
		this.service = service;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		service.queueStep("ASSGN", SyncStep.STEP_GET_NOTES, bundle);
	}
}
