/*
 * Click listener that calls finish on the SearchShopsResultActivity it was built with, whatever
 * view was clicked.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Closes the search results screen.
 */
class ResultsCloseClickListener implements View.OnClickListener {

    private final SearchShopsResultActivity activity;

    ResultsCloseClickListener(SearchShopsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
