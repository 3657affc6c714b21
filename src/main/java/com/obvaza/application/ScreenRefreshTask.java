/*
 * Runnable that calls notifyListeners on the RepairComponentRepository given at construction.
 */
package com.obvaza.application;

class ScreenRefreshTask implements Runnable {
		private final RepairComponentRepository	owner;
	
		ScreenRefreshTask(RepairComponentRepository r) {
			owner = r;
		}
	
		@Override
		public void run() {
			owner.notifyListeners();
		}
	}
