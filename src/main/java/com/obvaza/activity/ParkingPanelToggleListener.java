/*
 * Toggles the activity's progressView between shown and hidden with the open_list or close_list
 * animation, and flips the clicked button's chevron: up when the panel is closed, down when it is
 * open. Nothing happens while progressView is null.
 */
package com.obvaza.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.obvaza.R;

/**
 * Handler for toggling the display of the panel.
 *
 */
class ParkingPanelToggleListener implements View.OnClickListener {

    private final ParkingActivity activity;

    ParkingPanelToggleListener(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.progressView != null) {
            // The current visibility decides the direction, so repeated clicks alternate; the
            // clicked view is cast to ImageButton, so this listener must be attached to one.
            if (activity.progressView.getVisibility() == View.VISIBLE) {
                Animation animation;

                animation = AnimationUtils.loadAnimation(activity, R.anim.close_list);
                activity.progressView.setVisibility(View.GONE);
                activity.progressView.setAnimation(animation);
                ((ImageButton) view).setImageResource(R.drawable.chevron_up);

            } else {
                Animation animation;

                animation = AnimationUtils.loadAnimation(activity, R.anim.open_list);
                activity.progressView.setVisibility(View.VISIBLE);
                activity.progressView.setAnimation(animation);
                ((ImageButton) view).setImageResource(R.drawable.chevron_down);
            }
        }
    }
}
