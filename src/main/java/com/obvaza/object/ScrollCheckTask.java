/*
 * Main-thread visibility check, posted when renderCarImage finds the same drawable already shown.
 */
package com.obvaza.object;

class ScrollCheckTask implements Runnable {

    final CarImageLoader controller;

    ScrollCheckTask(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateVisibility();
    }
}
