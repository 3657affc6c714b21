/*
 * SyncManager calls this on the main thread with the status current when the notification runs.
 */
package com.obvaza.object;

public interface SyncStatusListener {
	void onSyncStatusChanged(SyncStatus status);
}
