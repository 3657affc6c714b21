/*
 * Fetches the ordered card list from the fragment's CardManager in doInBackground and hands it to
 * the fragment in onPostExecute.
 */
package com.obvaza.fragment;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.cards.CardDefinition;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

class LoadRecordsTask extends BaseAsyncTask<Void, Void, List<CardDefinition>> {
    final RecordListFragment fragment;

    LoadRecordsTask(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<CardDefinition> doInBackground(Void... params) {
        return fragment.recordStore.getOrderedCards();
    }

    @Override
    protected void onPostExecute(List<CardDefinition> recordList) {
        super.onPostExecute(recordList);

        // The fragment may have been detached while loading, so setCards runs only if it is still
        // added.
        if (fragment.isAdded()) {
            fragment.setCards(recordList);

            // When isLite is true, the first load in the foreground clears firstLoad and scrolls
            // near the bottom once; otherwise firstLoad stays true for later loads.
            if (fragment.isForeground() && fragment.firstLoad) {
                if (ObvaZaApplication.getInstance().isLite()) {
                    fragment.firstLoad = false;

                    fragment.adjustSpacerHeight();
                }
            }
        }
    }
}
