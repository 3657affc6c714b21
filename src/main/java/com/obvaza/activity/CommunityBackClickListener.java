/*
 * Click handler that sends a tap to the community screen's back handling, the same as pressing
 * back.
 */
package com.obvaza.activity;

import android.view.View;

class CommunityBackClickListener implements View.OnClickListener {
   final CommunityActivity activity;

   CommunityBackClickListener(CommunityActivity communityActivity) {
      this.activity = communityActivity;
   }

   @Override
   public void onClick(View view) {
      activity.onBackPressed();
   }
}
