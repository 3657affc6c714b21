/*
 * Runnable that moves the dashboard pager to the page index saved under PrefObdPageIndex in the
 * user preferences, or to page 0 when none is stored.
 */
package com.obvaza.activity;

import android.content.SharedPreferences;

import com.obvaza.application.ObvaZaApplication;

class RestorePageIndexTask implements Runnable {
    final DashboardActivity activity;
    RestorePageIndexTask(DashboardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        SharedPreferences preferences = ObvaZaApplication.getInstance().getUserPrefs();
        int index = preferences.getInt("PrefObdPageIndex", 0);
        activity.pager.setCurrentItem(index, true);
    }
}
