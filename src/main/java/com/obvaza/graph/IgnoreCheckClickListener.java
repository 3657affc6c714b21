package com.obvaza.graph;

import android.view.View;

import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceType;
import com.obvaza.model.RepairHistory;

/**
 * Binds the ignore button on a repair reminder
 */
class IgnoreCheckClickListener implements View.OnClickListener {
    final RepairReminderCard owner;

    /**
     * Creates a new ignore click
     */
    IgnoreCheckClickListener(RepairReminderCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Ignore the check by adding a dummy repair
        RepairHistory dummy = new RepairHistory();
        // Records a zero-cost WHEEL_LUG repair dated today, then reloads the reminder so the next
        // one reflects the insert.
        dummy.setCctId((long) owner.carRepository.getSelectedCarId());
        dummy.setNote("Recommended check ignored");
        dummy.setCost(0.0);
        dummy.setDate(owner.dateHelper.formatCurrentDate());
        // owner.car is the car last passed to loadNotification. The car id above comes from
        // carRepository's selection.
        dummy.setMileage(owner.car.getMileage());
        dummy.setType(owner.getString(ServiceType.WHEEL_LUG.getNameRes()));
        dummy.setSubtype("Auto Generated");
        // Save the repair
        RepairHistoryManager.getInstance().insert2(dummy, true);
        // Load the next notification
        owner.loadNotification(owner.car);
    }
}
