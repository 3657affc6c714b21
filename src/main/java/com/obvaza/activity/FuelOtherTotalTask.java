/*
 * Fetches a VehicleSummary from getLowestCostBetween for the current car over the selected month
 * or year and shows its min value in totalLabel. The period is copied from the activity in
 * onPreExecute, the query runs in doInBackground, and onPostExecute writes the label.
 */
package com.obvaza.activity;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.VehicleSummary;
import com.obvaza.task.BaseAsyncTask;

class FuelOtherTotalTask extends BaseAsyncTask<Void, Void, VehicleSummary> {
    int year;
    int month;
    String startDate;
    String endDate;
    boolean yearly;
    final FuelActivity activity;
    FuelOtherTotalTask(FuelActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.year = activity.year;
        this.month = activity.month;
        // A true onFinished gives a range from January 1 to December 31 of that year. Otherwise
        // the range runs from day 01 to day 31 of the padTwoDigits month.
        yearly = activity.onFinished();
        if (yearly) {
            startDate = this.year + "-01-01";
            endDate = this.year + "-12-31";
        } else {
            startDate = this.year + "-" + (activity.padTwoDigits(String.valueOf(this.month))) + "-01";
            endDate = this.year + "-" + (activity.padTwoDigits(String.valueOf(this.month))) + "-31";
        }
    }
    @Override
    protected VehicleSummary doInBackground(Void... params) {
        return ServiceLocator.getCarManager().getLowestCostBetween(activity.getAppState().getCar(), startDate, endDate);
    }
    @Override
    protected void onPostExecute(VehicleSummary result) {
        super.onPostExecute(result);
        // Nothing is written while the activity is not resumed, or when its year, month or yearly
        // flag no longer matches the copies taken at the start.
        if (!activity.isResumed()) return;
        if (month == activity.month && year == activity.year && yearly == activity.onFinished()) {
            // A min value of 0 shows the toolbar_total text and stops. Any other value is
            // converted to display economy units and suffixed with the current economy label.
            if (result.getMinValue() == 0) {
                activity.totalLabel.setText(activity.getString(R.string.toolbar_total));
                return;
            }
            activity.totalLabel.setText(activity.decimalFormat.format(activity.unitPreferences.convertEconomyToDisplay(result.getMinValue()))
                    + " " + activity.unitPreferences.getCurrentEconomyLabel());
        }
    }
}
