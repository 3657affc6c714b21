/*
 * Computes the monthly rows off the UI thread and then writes them into the card's row views.
 * doInBackground builds month keys backwards from the current month and passes each key to the
 * fuel manager and buildMonthRow. onPostExecute fills the inflated views by index.
 */
package com.obvaza.graph;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class MonthlyStatusLoader extends BaseAsyncTask<Void, Void, Void> {
    final MonthlyStatusCard card;
    List<Pair<Integer, Integer>> monthKeys = new ArrayList<>();
    List<MonthlyStatusRow> rows = new ArrayList<>();

    MonthlyStatusLoader(MonthlyStatusCard self) {
        this.card = self;
    }

    @Override
    protected Void doInBackground(Void... val) {
        monthKeys.clear();
//        get latest month
        int endMonth = card.dateHelper.getCurrentMonth();
        // Keys run newest first and wrap across years. Starting at month 2 with a count of 3 gives
        // months 2 and 1, then 12 of the previous year.
        int endYear = card.dateHelper.getCurrentYear();
        for (int i = 0; i < card.monthCount; i++) {
            monthKeys.add(new Pair<>(endMonth, endYear));
            if (endMonth <= 1) {
                endMonth = 12;
                endYear = endYear - 1;
            } else {
                endMonth = endMonth - 1;
            }
        }
        // With no car selected, no rows are built, and onPostExecute only hides the loading view.
        Car currentCar = card.carSelector.getCar();
        if (currentCar != null) {
            List<Fuel> filteredFuels = card.fuelManager.getCarFuels(currentCar.getCarId());
            for (Pair<Integer, Integer> key : monthKeys) {
                // Each month is built from the list that getFuelsUntilDate returns for that month
                // and year.
                List<Fuel> endFuels = card.fuelManager.getFuelsUntilDate(filteredFuels, key.first, key.second);
                MonthlyStatusRow row = card.buildMonthRow(currentCar, endFuels, key.first, key.second);
                // The label is the year, a dash, then the unpadded month number, so month 3 gives
                // a label ending in -3.
                row.label = key.second + "-" + key.first;
                rows.add(row);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void val) {
        super.onPostExecute(val);
        // If the card is no longer connected, the results are dropped and the loading view is left
        // as it is.
        if (!card.isConnected()) {
            return;
        }
        card.loadingView.setVisibility(View.INVISIBLE);
        for (int i = 0; i < rows.size(); i++) {
            MonthlyStatusRow row = rows.get(i);
            // Rows without a matching inflated view are skipped, so index i fills row view i only
            // while both exist.
            if (i < card.rowViews.size()) {
                View rowView = card.rowViews.get(i);
                TextView labelText = (TextView) rowView.findViewById(R.id.label_text);
                TextView totalFuelText = (TextView) rowView.findViewById(R.id.total_fuel);
                TextView totalCostText = (TextView) rowView.findViewById(R.id.total_cost);
                TextView costPerDistText = (TextView) rowView.findViewById(R.id.cost_per_dist);
                card.setTextOrPlaceholder(labelText, row.label);
                card.setTextOrPlaceholder(totalFuelText, row.totalFuel);
                card.setTextOrPlaceholder(totalCostText, row.totalCost);
                card.setTextOrPlaceholder(costPerDistText, row.costPerDistance);
            }
        }
    }
}
