/*
 * Click handler that hides the periodic-service warning view. It loads the push animation and
 * attaches it to the view, then sets the view to GONE so the animation plays as the view leaves.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;

class CreatePeriodicServiceHideAnimClickListener implements View.OnClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServiceHideAnimClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      Animation exitAnim = AnimationUtils.loadAnimation(this.activity, R.anim.push_anim);
      this.activity.warningView.setAnimation(exitAnim);
      this.activity.warningView.setVisibility(View.GONE);
   }
}
