/*
 * Computes fuel totals in the background for the month or year selected in FuelActivity and writes
 * them as text into four labels. onPreExecute copies month, year and the year-only flag on the UI
 * thread. doInBackground filters the car's fuels, sums price, volume and unit price over the
 * matching period, and formats up to four strings. onPostExecute shows them, or a shared fallback
 * string for any that stayed null.
 */
package com.obvaza.activity;

import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Fuel;
import com.obvaza.task.BaseAsyncTask;

import java.text.DecimalFormat;
import java.util.List;

class FuelStatsTask extends BaseAsyncTask<Void, Void, Void> {
    
    /**
     * Snapshot of the activity's period, so the background work uses one consistent period and
     * onPostExecute can detect a later change.
     */
    int month, year;
    boolean yearOnly;
    /**
     * Result strings, each left null when its total is zero or there are too few entries.
     */
    String costText;
    String distanceText;
    String volumeText;
    String averageText;
    
    final FuelActivity activity;
    FuelStatsTask(FuelActivity activity) {
    	this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        month = activity.month;
        year = activity.year;
        yearOnly = activity.onFinished();
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        
        FuelManager fuelManager = ServiceLocator.getFuelManager();
        List<Fuel> fuels = fuelManager.getCarFuels(activity.getUnitSetting());

        List<Fuel> newTripFuels;

        // The flag picks which FuelManager filter runs. The loop below still checks each entry's
        // year and month, so entries outside the period add nothing.
        if (yearOnly) {
            newTripFuels = fuelManager.getFuelsUntil(fuels, year);
        } else {
            newTripFuels = fuelManager.getFuelsUntilDate(fuels, month, year);
        }

        DecimalFormat locale = new DecimalFormat("#.##");
        DecimalFormat preciseLocale = new DecimalFormat("#.###");

        double totalPrice = 0;
        double totalVolume = 0;
        double totalCost = 0;
        int dataSize = 0;

        for (Fuel fuel : newTripFuels) {
            // Year and month are stored as strings and parsed for each entry; a non-numeric value
            // throws NumberFormatException.
            int fuelYear = Integer.parseInt(fuel.getYear());
            int fuelMonth = Integer.parseInt(fuel.getMonth());

            if (!yearOnly) {
                if (fuelYear == year && fuelMonth == month) {
                    totalPrice += fuel.getTotalPrice();
                    totalVolume += fuel.getLiters();
                    totalCost += fuel.getPricePerUnit();
                    dataSize++;
                }
            } else {
                if (fuelYear == year) {
                    totalPrice += fuel.getTotalPrice();
                    totalVolume += fuel.getLiters();
                    totalCost += fuel.getPricePerUnit();
                    dataSize++;
                }
            }
        }

        // Mean unit price after toDisplayVolumeAlt; for example, a converted sum of 4.5 over 3
        // entries gives 1.5 followed by the currency name.
        if (dataSize > 0) {
            averageText = preciseLocale.format(activity.unitPreferences.toDisplayVolumeAlt(totalCost)
                    / dataSize)
                    + " "
                    + activity.currencyManager.getSelectedCurrencyName();
        }
        if (totalVolume > 0) {
            costText = locale.format(activity.unitPreferences.toDisplayVolumeFromLiters(totalVolume))
                    + " "
                    + activity.unitPreferences.getCurrentVolumeLabel();
        }
        if (totalPrice > 0) {
            volumeText = locale.format(totalPrice) + " "
                    + activity.currencyManager.getSelectedCurrencyName();
        }

        // Distance needs at least two entries and treats index 0 as the highest odometer: 12500
        // first and 12000 last give 500 before unit conversion.
        if (newTripFuels.size() > 1) {
            double maxOdo = newTripFuels.get(0).getOdometer();
            double minOdo = newTripFuels.get(newTripFuels.size() - 1)
                    .getOdometer();
            double distance = maxOdo - minOdo;
            distanceText = locale.format(activity.unitPreferences.toPreferredDistanceKm(distance))
                    + " " + activity.unitPreferences.getCurrentDistanceLabel();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);

        if (!activity.isResumed()) {
            return;
        }

        // If the user moved to another period while the task ran, the stale results are discarded.
        if (month != activity.month || year != activity.year
                || yearOnly != activity.onFinished()) {
            return;
        }

        // Each label gets its string, or the fallback text when that string is null.
        if (costText == null) {
            activity.priceLabel.setText(activity.getString(2131624655));
        } else {
            activity.priceLabel.setText(costText);
        }

        if (distanceText == null) {
            activity.averageLabel.setText(activity.getString(2131624655));
        } else {
            activity.averageLabel.setText(distanceText);
        }

        if (volumeText == null) {
            activity.distanceLabel.setText(activity.getString(2131624655));
        } else {
            activity.distanceLabel.setText(volumeText);

        }

        if (averageText == null) {
            activity.volumeLabel.setText(activity.getString(2131624655));
        } else {
            activity.volumeLabel.setText(averageText);
        }

    }

}
