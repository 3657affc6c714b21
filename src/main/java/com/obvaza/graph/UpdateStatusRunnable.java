/*
 * Carries a prepared speed string and sets it on the card's network speed view when run. The
 * update is skipped if that view was never bound.
 */
package com.obvaza.graph;

class UpdateStatusRunnable implements Runnable {
    final ObdDataListener parent;
    final String speedStr;

    UpdateStatusRunnable(ObdDataListener self, String speedStr) {
        this.parent = self;
        this.speedStr = speedStr;
    }

    @Override
    public void run() {
        if (parent.card.networkSpeedText != null) {
            parent.card.networkSpeedText.setText(speedStr);
        }
    }
}
