/*
 * Click handler that hides the sporadic-service tutorial view. It attaches the push animation and
 * then sets the view to GONE, so the view animates out.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;

class CreateSporadicServiceHideAnimClickListener implements View.OnClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServiceHideAnimClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public void onClick(View view) {
      Animation exitAnim = AnimationUtils.loadAnimation(this.activity, R.anim.push_anim);
      this.activity.tutorialView.setAnimation(exitAnim);
      this.activity.tutorialView.setVisibility(View.GONE);
   }
}
