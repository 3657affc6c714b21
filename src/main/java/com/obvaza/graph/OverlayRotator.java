/*
 * One rotation step: advances the owner's overlay index, wrapping to 0 after the last, and runs
 * that overlay.
 */
package com.obvaza.graph;

class OverlayRotator implements Runnable {

    final GasPriceGraph owner;

    OverlayRotator(GasPriceGraph gasPriceGraph) {
        owner = gasPriceGraph;
    }

    @Override
    public void run() {
        if (owner.overlays.size() > 1) {
            owner.overlayIndex++;
            if (owner.overlayIndex >= owner.overlays.size()) {
                owner.overlayIndex = 0;
            }
            owner.overlays.get(owner.overlayIndex).run();
        }
        // Posts the next step even when fewer than two overlays exist, so the chain continues
        // until the handler is cleared.
        owner.cancelLoad();
    }
}
