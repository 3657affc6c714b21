/*
 * Computes the fuel-economy rows of a cost summary card and then binds them to the card's widgets.
 * doInBackground reads the selected car and, for five summaries (latest, overall stats, and the
 * card's current year and the two before it), stores a MileageScore and a formatted display string
 * in paired fields. onPostExecute reads those fields only when the card still reports isConnected
 * and a car was found, and passes each pair to card.bindCostRow. Rows four and five are hidden
 * unless their score holds data.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.model.Car;
import com.obvaza.model.MileageScore;
import com.obvaza.model.VehicleSummary;
import com.obvaza.task.BaseAsyncTask;

import java.text.DecimalFormat;

public class CostLoadTask extends BaseAsyncTask<Void, Void, Void> {
    /**
     * Taken from card.carRepository.getSelectedCar(), not from the car handed to updateCar; when
     * null no fields are filled and onPostExecute binds nothing.
     */
    Car car;
    /** Title and formatted cost values for the cell */
    MileageScore lifetimeCost;
    /**
     * Shown in the first row beside lifetimeCost; both come from getLatestGasMileage.
     */
    String currentCostText;
    MileageScore previousCost;
    String previousCostText;
    /**
     * If card.currentYear is Y, these three pairs cover Y, Y-1 and Y-2, matching the year labels
     * the card sets when it inflates its content.
     */
    MileageScore currentYearCost;
    String currentYearCostText;
    MileageScore oneYearAgoCost;
    String oneYearAgoCostText;
    MileageScore twoYearsAgoCost;
    String twoYearsAgoCostText;
    /** The card to bind to */
    final CostSummaryCard card;
    /** A formatter for decimals */
    DecimalFormat formatter = new DecimalFormat("#.##");

    public CostLoadTask(CostSummaryCard card) {
        this.card = card;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        car = card.carRepository.getSelectedCar();
        if (car != null) {
            // Get the car's mileage summary
            VehicleSummary usFuel = card.carRepository.getLatestGasMileage(car);
            // Each summary is scored by getMileageRating for the same car; the score supplies the
            // row's title and rating icon.
            lifetimeCost = card.carRepository.getMileageRating(car, usFuel);
            // Format based on units
            currentCostText = formatter
                    .format(card.units.convertEconomyToDisplay(usFuel.getMinValue()));
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so a display
            // value of 23.456 becomes "23.46" and 24.0 becomes "24", followed by a space and the
            // unit label.
            currentCostText += " " + card.units.getCurrentEconomyLabel();
            // Gets the stats for the previous gas statistic
            VehicleSummary summary = card.carRepository.getGasMileageStats(car);
            previousCost = card.carRepository.getMileageRating(car, summary);
            previousCostText = formatter.format(card.units.convertEconomyToDisplay(summary
                    .getMinValue()));
            previousCostText += " " + card.units.getCurrentEconomyLabel();
            // Current year stats
            VehicleSummary currentYear = card.carRepository.getGasMileageStatsFor(car,
                    card.fuelManager.getFuelsInYear(car.getCarId(), card.currentYear, false));
            // Like the previous rows, the text is built from getMinValue, but only over the fuel
            // entries getFuelsInYear returns for that year.
            currentYearCostText = formatter.format(card.units.convertEconomyToDisplay(currentYear
                    .getMinValue()));
            currentYearCostText += " " + card.units.getCurrentEconomyLabel();
            currentYearCost = card.carRepository.getMileageRating(car, currentYear);
            // One year ago summary fetch
            VehicleSummary oneYearAgo = card.carRepository.getGasMileageStatsFor(car,
                    card.fuelManager.getFuelsInYear(car.getCarId(), card.currentYear - 1,
                            false));
            oneYearAgoCostText = formatter.format(card.units.convertEconomyToDisplay(oneYearAgo
                    .getMinValue()));
            oneYearAgoCostText += " " + card.units.getCurrentEconomyLabel();
            oneYearAgoCost = card.carRepository.getMileageRating(car, oneYearAgo);
            // Two years ago summary fetch
            VehicleSummary twoYearsAgo = card.carRepository.getGasMileageStatsFor(car,
                    card.fuelManager.getFuelsInYear(car.getCarId(), card.currentYear - 2,
                            false));
            twoYearsAgoCostText = formatter.format(card.units.convertEconomyToDisplay(twoYearsAgo
                    .getMinValue()));
            twoYearsAgoCostText += " " + card.units.getCurrentEconomyLabel();
            twoYearsAgoCost = card.carRepository.getMileageRating(car, twoYearsAgo);
        }
        // Results travel through the fields, so nothing is returned.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // isConnected is true only between the card's onConnecting and onConnected, so a task
        // finishing after that leaves the views untouched.
        if (!card.isConnected()) {
            return;
        }
        // A null car skips all binding, so the progress view that updateCar made visible stays
        // shown.
        if (car != null) {
            // Hide the progress indicator
            card.progressView.setVisibility(View.INVISIBLE);
            // Show the individual items
            card.bindCostRow(card.firstIcon, card.firstTitleText, lifetimeCost
                    .getTitle(card.getContext()), card.firstValueText, currentCostText,
                    lifetimeCost);
            card.bindCostRow(card.secondIcon, card.secondTitleText, previousCost
                    .getTitle(card.getContext()), card.secondValueText, previousCostText,
                    previousCost);
            card.bindCostRow(card.thirdIcon, card.thirdTitleText, currentYearCost
                    .getTitle(card.getContext()), card.thirdValueText, currentYearCostText,
                    currentYearCost);
            // Zero values mean we don't have data
            if ((oneYearAgoCost.getBestPercent() > 0.0)
                    || (oneYearAgoCost.getWorstPercent() > 0.0)) {
                // Show the view
                card.fourthIcon.setVisibility(View.VISIBLE);
                // A year whose best and worst percent are both 0.0 counts as having no data; its
                // icon and container are set GONE so the row takes no space, and a later load with
                // data makes them visible again.
                card.fourthContainer.setVisibility(View.VISIBLE);
                // Show the data
                card.bindCostRow(card.fourthIcon, card.fourthTitleText, oneYearAgoCost
                        .getTitle(card.getContext()), card.fourthValueText, oneYearAgoCostText,
                        oneYearAgoCost);
            } else {
                // Hide the view
                card.fourthIcon.setVisibility(View.GONE);
                card.fourthContainer.setVisibility(View.GONE);
            }
            // Same rule for the fifth row, two years back.
            if ((twoYearsAgoCost.getBestPercent() > 0.0)
                    || (twoYearsAgoCost.getWorstPercent() > 0.0)) {
                // Show the view
                card.fifthIcon.setVisibility(View.VISIBLE);
                card.fifthContainer.setVisibility(View.VISIBLE);
                // Show the data
                card.bindCostRow(card.fifthIcon, card.fifthTitleText, twoYearsAgoCost
                        .getTitle(card.getContext()), card.fifthValueText, twoYearsAgoCostText,
                        twoYearsAgoCost);
            } else {
                // Hide the view
                card.fifthIcon.setVisibility(View.GONE);
                card.fifthContainer.setVisibility(View.GONE);
            }
        }
    }
}
