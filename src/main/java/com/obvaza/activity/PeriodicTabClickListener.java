package com.obvaza.activity;

import android.view.View;

class PeriodicTabClickListener implements View.OnClickListener {
    final RepairDetailPeriodicActivity activity;

    PeriodicTabClickListener(RepairDetailPeriodicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(activity.prevArrow)) {
            activity.pager.setCurrentItem(0);
        } else if (v.equals(activity.nextArrow)) {
            activity.pager.setCurrentItem(1);
        }
    }
}
