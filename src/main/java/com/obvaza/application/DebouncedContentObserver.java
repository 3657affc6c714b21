/*
 * Merges bursts of content-change notifications into a single refresh of the owning
 * RepairComponentRepository.
 */
package com.obvaza.application;

import android.database.ContentObserver;
import android.os.Handler;

class DebouncedContentObserver extends ContentObserver {
		private final RepairComponentRepository	owner;
	
		DebouncedContentObserver(RepairComponentRepository repo, Handler handler) {
			super(handler);
			owner = repo;
		}
	
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// The pending refreshRunnable is cancelled before being reposted, so changes arriving
			// within 20 ms of each other cause one refresh, 20 ms after the last change.
			owner.handler.removeCallbacks(owner.refreshRunnable);
			owner.handler.postDelayed(owner.refreshRunnable, 20L);
		}
	
		@Override
		public boolean deliverSelfNotifications() {
			// Returning true means changes this app makes itself also trigger the refresh.
			return true;
		}
	}
