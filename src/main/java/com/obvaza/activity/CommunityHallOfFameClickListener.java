/*
 * Opens the hall-of-fame post screen from the community screen when a user session is logged in.
 * Otherwise it shows the offline-mode toast and stays put.
 */
package com.obvaza.activity;

import android.content.Intent;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.util.ToastUtils;

class CommunityHallOfFameClickListener implements View.OnClickListener {
   final CommunityActivity activity;

   CommunityHallOfFameClickListener(CommunityActivity communityActivity) {
      this.activity = communityActivity;
   }

   @Override
   public void onClick(View view) {
      // Without a login, the new screen is never started.
      if (!ServiceLocator.getUserSession().isLoggedIn()) {
         ToastUtils.showLongWithDefaultIcon(activity.getString(R.string.offline_mode));
         return;
      }

      activity.startActivity(new Intent(activity, HallOfFamePostActivity.class));
   }
}
