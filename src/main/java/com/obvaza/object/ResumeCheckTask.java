/*
 * Main-thread visibility check, posted when loadCarImage finds the same photo already shown.
 */
package com.obvaza.object;

class ResumeCheckTask implements Runnable {

    final CarImageLoader controller;

    ResumeCheckTask(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateVisibility();
    }
}
