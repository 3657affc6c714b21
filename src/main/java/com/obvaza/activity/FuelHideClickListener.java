/*
 * Click handler that hides the add view. It clears the activity's showAddButton flag, sets addView
 * to GONE and starts the fuel_add_button_hide animation on it.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;

class FuelHideClickListener implements View.OnClickListener {

    final FuelActivity activity;

    FuelHideClickListener(FuelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddButton = false;
        activity.addView.setVisibility(View.GONE);
        Animation addHideAnim = AnimationUtils.loadAnimation(activity, R.anim.fuel_add_button_hide);
        activity.addView.startAnimation(addHideAnim);
    }
}
