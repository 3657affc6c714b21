/*
 * Reloads its cards whenever they change by starting a LoadRecordsTask. adjustSpacerHeight posts
 * ScrollToBottomTask to the scroll view so that it runs later on the UI thread.
 */
package com.obvaza.fragment;

import com.obvaza.cards.CardManager;

public class RecordListFragment extends DashboardCardFragment {
    CardManager recordStore = new CardManager();
    boolean firstLoad = true;

    @Override
    protected void onCardsUpdated() {
        LoadRecordsTask task = new LoadRecordsTask(this);
        task.execute();
    }

    final void adjustSpacerHeight() {
        getScrollView().post(new ScrollToBottomTask(this));
    }
}
