/*
 * Runs two data migrations in a fixed order: the spelling fix first, then localization of the
 * default repair component names.
 */
package com.obvaza.service;

import com.obvaza.migration.DataMigrations;

class SyncTasksRunnable implements Runnable {

	final AutoSyncService service;

	SyncTasksRunnable(AutoSyncService service) {
		this.service = service;
	}

	@Override
	public void run() {
		DataMigrations.fixSyntheticSpelling();
		DataMigrations.localizeDefaultRepairComponentNames();
	}
}
