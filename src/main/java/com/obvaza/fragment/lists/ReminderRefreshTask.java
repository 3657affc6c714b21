/*
 * One tick of the one-second reminder loop. It rebinds the rows and posts itself again, and stops
 * if the adapter is null.
 */
package com.obvaza.fragment.lists;

class ReminderRefreshTask implements Runnable {
    final ReminderListFragment fragment;

    ReminderRefreshTask(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
            fragment.scheduleRefresh();
        }
    }
}
