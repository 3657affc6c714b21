/*
 * Advances the fragment's rotating header-text index, wrapping to 0, e.g. size 2 at index 1 goes
 * to 0. It posts that runnable only when more than one exists, then always calls cancelLoad.
 */
package com.obvaza.graph;

class PageRotator implements Runnable {
	final FuelEconomyGraphFragment owner;

	PageRotator(FuelEconomyGraphFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.pendingRunnables.size() > 1) {
			if (++owner.rotationIndex >= owner.pendingRunnables.size()) {
				owner.rotationIndex = 0;
			}
			
			owner.handler.post(owner.pendingRunnables.get(owner.rotationIndex));
		}

		owner.cancelLoad();
	}
}
