/*
 * Loads a car's repair history, fuel entries and non-periodic repair components, then hands them
 * to the owning SporadicRepairFragment's list view and adapter. The constructor stores the
 * fragment, a drag flag and a filter string and reads the current car. doInBackground fills the
 * three list fields for the selected car id. onPostExecute reads those fields and pushes them on
 * only while the fragment is still attached.
 */
package com.obvaza.fragment.repair;

import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

class LoadRepairDataTask extends BaseAsyncTask<Boolean, Void, Void> {
    final SporadicRepairFragment owner;
    final boolean dragEnabled;
    final String filter;
    /**
     * Read once at construction from the current-car manager, while the id used for the queries is
     * read later, from the car manager, inside doInBackground.
     */
    final Car car;
    List<RepairHistory> repairHistories;
    List<RepairComponent> repairComponents;
    List<Fuel> fuels;

    LoadRepairDataTask(SporadicRepairFragment owner, boolean dragEnabled, String filter) {
        this.owner = owner;
        this.dragEnabled = dragEnabled;
        this.filter = filter;
        this.car = owner.getCurrentCarManager().getCar();
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        long carId = owner.getCarManager().getSelectedCarId();

        repairHistories = RepairHistoryManager.getInstance().getAllByCarId(carId);
        fuels = FuelManager.getInstance().getCarFuels(carId);
        // With dragging on, getNonPeriodicComponents is queried; otherwise
        // getNonPeriodicEnabledComponents is used, and both apply the same filter.
        if (dragEnabled)
            repairComponents = RepairComponentRepository.getInstance().getNonPeriodicComponents(carId, filter);
        else
            repairComponents = RepairComponentRepository.getInstance().getNonPeriodicEnabledComponents(carId, filter);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // If the fragment has been detached by the time the load finishes, every view update is
        // skipped.
        if (owner.isAdded()) {
            owner.listView.setDragEnabled(dragEnabled);
            // Read-only mode follows the drag flag, so a draggable list is not editable.
            owner.adapter.setReadOnly(dragEnabled);
            owner.adapter.setData(car, repairHistories, repairComponents, fuels);
        }
    }
}
