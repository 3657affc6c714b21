/*
 * Forces a full reload of community comments. It deletes the stored comments, clears the adapter
 * cache and swaps the add button for the progress bar, then runs the activity's onRefresh.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.ServiceLocator;

class CommunityRefreshListener implements View.OnClickListener {

	final CommunityActivity activity;
	
	CommunityRefreshListener(CommunityActivity activity){
		this.activity = activity;
	}
	
	@Override
  public void onClick(View v) {

      ServiceLocator.getCommentRepository().deleteAll();
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.addButton.setVisibility(View.GONE);
      activity.adapter.clearCache();
      activity.onRefresh();
  }
	
	
}
