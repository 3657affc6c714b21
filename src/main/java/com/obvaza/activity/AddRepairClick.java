package com.obvaza.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the form for a new custom item: a one-off item on the one-off tab, a periodic one otherwise.
 */
class AddRepairClick implements View.OnClickListener {
    final RepairActivity activity;

    AddRepairClick(RepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean sporadic = activity.viewPager != null && activity.viewPager.getCurrentItem() == 1;
        activity.startActivity(new Intent(activity, sporadic ? RepairCustomSporadicActivity.class : RepairCustomPeriodicActivity.class));
    }
}
