/*
 * Runnable that invalidates a RampRpmView, so posting it schedules a redraw.
 */
package com.obvaza.custom;

class RampInvalidateTask implements Runnable {

    final RampRpmView view;

    RampInvalidateTask(RampRpmView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
