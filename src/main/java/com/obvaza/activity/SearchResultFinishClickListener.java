/*
 * Closes the search results screen when its button is tapped, returning to the screen below it.
 */
package com.obvaza.activity;

import android.view.View;

class SearchResultFinishClickListener implements View.OnClickListener {

  final SearchShopsResultActivity activity;

  SearchResultFinishClickListener(SearchShopsResultActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }

}
