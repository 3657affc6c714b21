/*
 * Lists the four states of a sync run; SyncManager moves COMPLETED and FAILED back to IDLE after a
 * delay.
 */
package com.obvaza.object;

public enum SyncStatus {
	IDLE,
	IN_PROGRESS,
	COMPLETED,
	FAILED
}
