/*
 * Sums the selected car's spending on fuel fill-ups, repair records and one kind of note, and
 * finds the earliest and latest date across all of them. doInBackground fills the task's fields,
 * and onPostExecute then writes the totals and the date range into the owning ReminderView's text
 * views. The totals start at zero and only accumulate, so each load needs a new instance, as
 * ReminderView.loadTotals creates. Dates are compared through the owner's date helper, and only
 * the two final bounds are converted to the user's date format.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Fuel;
import com.obvaza.model.FuelNote;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.NoteRepository;

import java.util.List;

class CostTotalsTask extends BaseAsyncTask<Void, Void, Void> {
    final ReminderView owner;

    /**
     * Running sums written in the background and read in onPostExecute; a car with no records
     * shows 0 for each.
     */
    double fuelTotal = 0;
    double repairTotal = 0;
    double notesTotal = 0;
    double total = 0;
    /**
     * Stays empty when there is no fuel, repair or note record, which leaves the date range text
     * blank.
     */
    String dateRange = "";

    /**
     * Earliest and latest dates seen so far; both stay null until the first record of any kind is
     * read.
     */
    String minDate = null;
    String maxDate = null;

    CostTotalsTask(ReminderView owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final long carId = owner.carRepository.getSelectedCarId();

        List<Fuel> fuelList = ServiceLocator.getFuelManager().getCarFuels(carId);

        for (Fuel fuel : fuelList) {
            fuelTotal += fuel.getTotalPrice();

            // Both bounds are set together on the first record, after which a record can only move
            // a bound outward: with bounds A and C and a record later than C, only maxDate moves
            // to it.
            if (minDate != null && maxDate != null) {
                if (owner.dateHelper.compareDates(fuel.getDate(), maxDate) > 0) {
                    maxDate = fuel.getDate();
                }

                if (owner.dateHelper.compareDates(fuel.getDate(), minDate) < 0) {
                    minDate = fuel.getDate();
                }
            }
            else {
                minDate = fuel.getDate();
                maxDate = fuel.getDate();
            }
        }

        List<RepairHistory> repairHistoryList = RepairHistoryManager.getInstance().getAllByCarId(carId);

        for (RepairHistory repairHistory : repairHistoryList) {
            repairTotal += repairHistory.getCost();

            // Same bound logic as the fuel loop, so whichever list first has a record seeds both
            // bounds.
            if (minDate != null && maxDate != null) {
                if (owner.dateHelper.compareDates(repairHistory.getDate(), maxDate) > 0) {
                    maxDate = repairHistory.getDate();
                }

                if (owner.dateHelper.compareDates(repairHistory.getDate(), minDate) < 0) {
                    minDate = repairHistory.getDate();
                }
            }
            else {
                minDate = repairHistory.getDate();
                maxDate = repairHistory.getDate();
            }
        }

        List<FuelNote> noteList = NoteRepository.getInstance().getType6Notes(carId);

        for (FuelNote note : noteList) {
            notesTotal += note.getCost();

            if (minDate != null && maxDate != null) {
                if (owner.dateHelper.compareDates(note.getDate(), maxDate) > 0) {
                    maxDate = note.getDate();
                }

                if (owner.dateHelper.compareDates(note.getDate(), minDate) < 0) {
                    minDate = note.getDate();
                }
            }
            else {
                minDate = note.getDate();
                maxDate = note.getDate();
            }
        }

        // Repair costs are added here whatever their sign, while the cost breakdown dialog lists
        // only positive ones.
        total = fuelTotal + repairTotal + notesTotal;
        if (minDate != null && maxDate != null) {
            dateRange = owner.dateHelper.isoToUserDate(minDate) + " - " +
                    owner.dateHelper.isoToUserDate(maxDate);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The card may have disconnected while the task ran; its views are then left untouched.
        if (!owner.isConnected()) {
            return;
        }

        owner.progressView.setVisibility(View.INVISIBLE);

        final String currencyCode = ServiceLocator.getCurrencyManager().getSelectedCurrencyCode();

        // Each view is null-checked, so a layout lacking one of these ids only skips that line.
        // The total puts a space before the currency code, the three parts a line break.
        if (owner.totalText != null) {
            owner.totalText.setText(owner.decimalFormat.format(total) + " " + currencyCode);
        }

        if (owner.repairText != null) {
            owner.repairText.setText(owner.decimalFormat.format(repairTotal) + "\n" + currencyCode);
        }

        if (owner.fuelText != null) {
            owner.fuelText.setText(owner.decimalFormat.format(fuelTotal) + "\n" + currencyCode);
        }

        if (owner.notesText != null) {
            owner.notesText.setText(owner.decimalFormat.format(notesTotal) + "\n" + currencyCode);
        }

        if (owner.dateRangeText != null) {
            owner.dateRangeText.setText(dateRange);
        }
    }
}
