/*
 * SyncManager.complete posts this task with a delay to put the status back to IDLE and broadcast
 * that to listeners.
 */
package com.obvaza.object;

class IdleResetOnCompletion implements Runnable {
	final SyncManager manager;

	IdleResetOnCompletion(SyncManager manager) {
		this.manager = manager;
	}


	@Override
	public void run() {
		manager.setStatus(SyncStatus.IDLE);
		manager.postNotification();
	}
}
