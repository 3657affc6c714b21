/*
 * Computes the selected car's statistics off the UI thread and writes them into the owning
 * VehicleStatsCard. doInBackground fills string fields and four counters. A string left null,
 * because there is no car or the value is zero or missing, shows the not-available text through
 * setTextOrDefault in onPostExecute. The background step is timed and logged under the card's tag.
 */
package com.obvaza.graph;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.FuelNote;
import com.obvaza.model.MileageScore;
import com.obvaza.model.VehicleSummary;
import com.obvaza.object.ElapsedTimer;
import com.obvaza.task.BaseAsyncTask;

import java.text.DecimalFormat;
import java.util.List;

class VehicleStatsTask extends BaseAsyncTask<Void, Void, Void>{
    final VehicleStatsCard owner;

    /**
     * Each stays null until computed, and a null value shows the not-available text.
     */
    String currentOffset;
    String odometer;
    String fillUpCount;
    String fuelVolume;
    String fuelEconomy;
    String totalSpent;
    String repairCost;
    String noteCost;
    String gasMileage;
    String mileageRating;

    /**
     * Counters are always turned into text, so a car with no fill-ups shows 0 for each instead of
     * the not-available text.
     */
    int fullFills = 0;
    int partialFills = 0;
    int otherFills = 0;
    int missedLogs = 0;

    /**
     * Up to two decimals without trailing zeros, e.g. 12.5 prints as 12.5 and 3.14159 as 3.14.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    VehicleStatsTask(VehicleStatsCard owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ElapsedTimer timer = new ElapsedTimer();
        timer.start();

        Car car = owner.carSelector.getCar();
        if (car != null) {
            // The car repository's total offset for the mileage and tire replacements, converted
            // to the preferred distance unit and rounded to a whole number.
            currentOffset = "" + Math.round(owner.units.toPreferredDistanceKm(car,
                    owner.carRepository.getTotalOffset(car.getMileage(), RepairHistoryManager.getInstance().getTireReplacements(car.getCarId()))));

            odometer = "" + Math.round(owner.units.toPreferredDistanceKm(car, car.getMileage()));
            //Load fuel data
            List<Fuel> fuelList = owner.fuelManager.getCarFuels(car.getCarId());

            fillUpCount = "" + fuelList.size();
            double totalLiters = 0;
            double totalPrice = 0;

            for (Fuel fuel : fuelList) {
                totalLiters += fuel.getLiters();
                totalPrice += fuel.getTotalPrice();

                // A fill status of 1 counts as full and 2 as partial; any other value goes to the
                // other counter.
                if (fuel.getFillStatus() == 1) {
                    fullFills++;
                }
                else if ( fuel.getFillStatus() == 2 ) {
                    partialFills++;
                }
                else {
                    otherFills++;
                }

                if ( fuel.hasMissedPrevLog() ) {
                    missedLogs++;
                }
            }

            double deltaMiles;

            // Odometer of the first record minus that of the last, so it is positive only when the
            // first exceeds the last; with one or no fill-ups it is 0.
            if (fuelList.size() > 1)
                deltaMiles = owner.units.toPreferredDistanceKm(car, fuelList.get(0).getOdometer() - fuelList.get(fuelList.size()-1).getOdometer());
            else
                deltaMiles = 0;
            // Fuel cost per distance unit, e.g. 300 spent over 1500 units gives 0.2; without a
            // positive distance, fuelEconomy stays null.
            if (deltaMiles > 0 ) {
                fuelEconomy = decimalFormat.format(totalPrice/deltaMiles) + " " +
                        owner.currencyManager.getSelectedCurrencyCode();
            }

            if (totalPrice > 0) {
                totalSpent = decimalFormat.format(totalPrice) + " " +
                        owner.currencyManager.getSelectedCurrencyCode();
            }

            if (totalLiters > 0) {
                fuelVolume = decimalFormat.format(owner.units.toDisplayVolume(car, totalLiters)) + " " + owner.units.getVolumeLabel(car);
            }

            VehicleSummary gasMileageStats = owner.carRepository.getGasMileageStats(car);
            // Only a positive minimum mileage is shown; zero leaves gasMileage null.
            if (gasMileageStats.getMinValue() > 0) {
                gasMileage = decimalFormat.format(owner.units.convertEconomyToDisplay(car, gasMileageStats.getMinValue())) + " " +
                        owner.units.getEconomyLabel(car);
            }

            // A rating needs both city and highway figures above zero and is shown as score over
            // maximum, e.g. 3/5.
            if (car.getCityMpg() > 0 && car.getHighMpg() > 0) {
                MileageScore mileageScore = owner.carRepository.getCurrentMileageRating(car);
                mileageRating = (mileageScore.getScore() + "/" + mileageScore.getMaxScore());
            }

            // Always formatted, so repairs show 0 rather than the not-available text, and unlike
            // the other amounts carry no currency code.
            repairCost = decimalFormat.format(owner.repairHistoryManager.getTotalCost(car.getCarId()));
            //Load todo notes
            List<FuelNote> todoNotes = owner.noteRepository.getType6Notes(car.getCarId());

            double noteTotal = 0;

            for (FuelNote note : todoNotes ) {
                noteTotal +=note.getCost();
            }

            // A zero note total leaves noteCost null, so an empty or zero-cost note list shows the
            // not-available text.
            if (noteTotal > 0) {
                noteCost = decimalFormat.format(noteTotal) + " " + owner.currencyManager.getSelectedCurrencyCode();
            }
        }

        timer.stop();
        timer.log(VehicleStatsCard.TAG, "Background task");
        return null;
    }

    private void setTextOrDefault(TextView textView, String value) {
        if (value != null) {
            textView.setText(value);
        }
        else {
            textView.setText(owner.getString(R.string.not_available));
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // A card that disconnected during the load keeps its progress overlay and its previous
        // text.
        if (!owner.isConnected()) {
            return;
        }

        owner.progressView.setVisibility(View.INVISIBLE);

        setTextOrDefault(owner.odometerText, odometer);
        setTextOrDefault(owner.offsetText, currentOffset);
        setTextOrDefault(owner.fillUpCountText, fillUpCount);
        setTextOrDefault(owner.fuelVolumeText, fuelVolume);
        setTextOrDefault(owner.totalSpentText, totalSpent);
        setTextOrDefault(owner.fullFillsText, "" + fullFills);
        setTextOrDefault(owner.partialFillsText, "" + partialFills);
        setTextOrDefault(owner.otherFillsText, "" + otherFills);
        setTextOrDefault(owner.missedLogsText, "" + missedLogs);
        setTextOrDefault(owner.gasMileageText, gasMileage);
        setTextOrDefault(owner.ratingText, mileageRating);
        setTextOrDefault(owner.repairCostText, repairCost);
        setTextOrDefault(owner.noteCostText, noteCost);
        setTextOrDefault(owner.economyText, fuelEconomy);
    }
}
