/*
 * Loads a car's periodic repair data off the UI thread and hands it to PeriodicRepairFragment's
 * list. doInBackground fetches histories, fuels and the component list. The enabled flag chooses
 * the periodic or the enabled component query, and both queries are narrowed by the filter string.
 * When the auto-sort preference is on, the components are ordered by the usage map through
 * CostComparator. onPostExecute then sets drag mode and read-only state from the same flag and
 * passes everything to the adapter.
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

import java.util.Collections;
import java.util.List;
import java.util.Map;

class PeriodicLoadTask extends BaseAsyncTask<Boolean, Void, List<RepairComponent>> {
    final PeriodicRepairFragment fragment;
    final boolean enabled;
    final String filter;
    final Car car;

    List<RepairComponent> components;
    List<RepairHistory> histories;
    List<Fuel> fuels;

    PeriodicLoadTask(PeriodicRepairFragment fragment, boolean enabled, String filter) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.filter = filter;
        // The car is captured at construction on the calling thread; the usage map and the adapter
        // both receive this same object.
        this.car = fragment.getCurrentCarManager().getCar();
    }

    @Override
    protected List<RepairComponent> doInBackground(Boolean... params) {
        long carId = fragment.getCarManager().getSelectedCarId();
        histories = RepairHistoryManager.getInstance().getAllByCarId(carId);
        fuels = FuelManager.getInstance().getCarFuels(carId);

        List<RepairComponent> components;
        if (enabled) {
            components = RepairComponentRepository.getInstance().getPeriodicComponents(carId, filter);
        } else {
            components = RepairComponentRepository.getInstance().getEnabledComponents(carId, filter);
        }

        // The preference is read when the task runs, so a toggle written just before the task
        // starts already takes effect.
        if (fragment.getAppPreferences().isServiceListAutoSort()) {
            Map<RepairComponent, Integer> costs = fragment.getCarManager().getComponentUsage(car, true);

            CostComparator comparator = new CostComparator(this, costs);
            Collections.sort(components, comparator);
        }

        return components;
    }

    @Override
    protected void onPostExecute(List<RepairComponent> components) {
        // If the fragment was detached before the task finished, the results are dropped rather
        // than pushed into views that no longer belong to it.
        if (fragment.isAdded()) {
            this.components = components;

            // A single flag drives both settings: when true, rows can be dragged and the adapter
            // is put into read-only mode.
            fragment.listView.setDragEnabled(enabled);
            fragment.adapter.setReadOnly(enabled);
            fragment.adapter.setData(car, histories, this.components, fuels);
        }
    }
}
