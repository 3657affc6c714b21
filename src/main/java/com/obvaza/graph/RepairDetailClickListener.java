package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.RepairDetailSporadicActivity;
import com.obvaza.application.ServiceType;

class RepairDetailClickListener implements View.OnClickListener {
    final RepairReminderCard owner;

    /**
     * Creates a new click listener for repair detail clicks
     */
    RepairDetailClickListener(RepairReminderCard owner) {
        this.owner = owner;
    }

    /**
     * Always opens the WHEEL_LUG service, whatever reminder text is currently shown.
     */
    @Override
    public void onClick(View v) {
        // Start a repair detail activity
        RepairDetailSporadicActivity.launch(owner.getActivity(), ServiceType.WHEEL_LUG.getId());
    }
}
