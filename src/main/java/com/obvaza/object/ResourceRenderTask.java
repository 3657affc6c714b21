/*
 * Background-thread entry for mode 2 that runs renderCarImage unless the loader has already been
 * released.
 */
package com.obvaza.object;

class ResourceRenderTask implements Runnable {

    final CarImageLoader controller;

    ResourceRenderTask(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        if (!controller.released) {
            controller.renderCarImage();
        }

    }
}
