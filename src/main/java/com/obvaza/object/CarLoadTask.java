/*
 * Background-thread entry for mode 3. Unless the loader is released, it passes the current car,
 * possibly null, to loadCarImage.
 */
package com.obvaza.object;

import com.obvaza.application.ServiceLocator;

class CarLoadTask implements Runnable {

    final CarImageLoader controller;

    CarLoadTask(CarImageLoader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        if (!controller.released) {
            controller.loadCarImage(ServiceLocator.getCurrentCarManager().getCar());
        }

    }
}
