/*
 * Moves the activity's gauge pager, with animation, to the page index last saved under
 * "PrefObdPageIndex", or to page 0 when nothing has been saved yet.
 */
package com.obvaza.activity;

import com.obvaza.application.ObvaZaApplication;

/**
 * Task that restores the page that was last displayed
 */
class ObdGaugesRestorePageTask implements Runnable {
    final ObdGaugesActivity activity;

    ObdGaugesRestorePageTask(ObdGaugesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int pageIndex = ObvaZaApplication.getInstance().getUserPrefs().getInt("PrefObdPageIndex", 0);
        activity.gaugePager.setCurrentItem(pageIndex, true);
    }
}
