/*
 * Shows fuel figures for the selected car over the last N months, one row per month, with N taken
 * from preferences. onConnecting rebuilds the row views when N changes and then calls
 * addContentView, which starts a MonthlyStatusLoader. The loader computes the rows in the
 * background through buildMonthRow and writes them into rowViews. Selecting a car or a finished or
 * failed sync reloads the data, and tapping the card opens its settings screen.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MonthlyStatusCard extends BaseCard {
    public static final String TAG = "cc";
    FuelManager fuelManager = null;
    //  Layout
    ViewGroup rowContainer;
    List<View> rowViews;
    View loadingView;
    TextView summaryText;

    public MonthlyStatusCard(Context context) {
        super(context);
        fuelManager = ServiceLocator.getFuelManager();
    }

    /**
     * Starts at 0, so the first onConnecting with a positive setting builds the rows. The loader
     * also reads it to decide how many months to compute.
     */
    int monthCount = 0;

    @Override
    public void onCarSelected(Car car) {
        addContentView();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case COMPLETED:
            case FAILED:
                addContentView();
                break;
            default:
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.card_monthly_status, parent, false);

        loadingView = v.findViewById(R.id.loading_msg);
        summaryText = (TextView) v.findViewById(R.id.summary_text);
        rowContainer = (ViewGroup) v.findViewById(R.id.row_container);
        v.setOnClickListener(new MonthlyStatusClickListener(this));
        return v;
    }

    /**
     * Clears the container and inflates monthCount rows. Each row is added explicitly because
     * inflate is called with attachToRoot false.
     */
    private void rebuildRows(LayoutInflater inflater) {
        rowContainer.removeAllViews();
        rowViews = new ArrayList<>();
        for (int i = 0; i < monthCount; i++) {
            View row = inflater.inflate(R.layout.grid_monthly_status, rowContainer, false);
            rowContainer.addView(row);
            rowViews.add(row);
        }
    }

    @Override
    public void onConnecting() {
        super.onConnecting();

        int monthCountSetting = appPreferences.getMonthlyStatusItemCount();
        // Rows and styling are redone only when the count setting has changed, but the data is
        // reloaded every time.
        if (this.monthCount != monthCountSetting) {
            this.monthCount = monthCountSetting;
            rebuildRows(LayoutInflater.from(getContext()));
            ViewUtils.styleViews(this);
            ViewUtils.styleTitle(summaryText);
        }
        addContentView();
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    /**
     * Shows the loading view and starts a fresh loader on every call; the loader hides the view
     * again when it finishes.
     */
    private void addContentView() {
        loadingView.setVisibility(View.VISIBLE);
        new MonthlyStatusLoader(this).execute();
    }

    /**
     * Formats with up to two decimals, so 12.3456 becomes 12.35. A field whose total is not
     * positive stays null and later shows the na placeholder.
     */
    protected MonthlyStatusRow buildMonthRow(Car car, List<Fuel> fuels, int month, int year) {
        DecimalFormat formatter = new DecimalFormat("#.##");
        MonthlyStatusRow result = new MonthlyStatusRow(this);
        double totalCost = 0.0;
        double totalDistance = 0.0;
        // calculate fuel used
        for (Fuel fuel : fuels) {
            // Fuel cost counts only entries whose parsed year and month match. A non-numeric year
            // or month string throws NumberFormatException.
            int fuelYear = Integer.parseInt(fuel.getYear());
            int fuelMonth = Integer.parseInt(fuel.getMonth());
            if (fuelYear == year && fuelMonth == month) {
                totalCost += fuel.getTotalPrice();
            }
        }

        if (totalCost > 0.0) {
            result.totalFuel = formatter.format(totalCost);
        }

        List<RepairHistory> tireRepairs = RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());

        Fuel lastFuel = null;
        // Unlike cost, distance covers every consecutive pair in the list passed in, not only the
        // given month. Each odometer difference is raised by the average of the two offsets as a
        // percentage: odometers 1000 and 900 with offsets 2 and 4 give 100 plus 3, so 103.
        for (Fuel fuel : fuels) {
            if (lastFuel == null) {
                lastFuel = fuel;
                continue;
            }
            // calculate offset
            double offset1 = carRepository.getOffsetAt(lastFuel.getOdometer(), tireRepairs);
            double offset2 = carRepository.getOffsetAt(fuel.getOdometer(), tireRepairs);
            // take the average
            double avg_offset = (offset1 + offset2) / 2;
            // calculate distance
            double distance = (lastFuel.getOdometer() - fuel.getOdometer());
            distance = distance + (distance * avg_offset) / 100;
            // add distance to the total
            totalDistance += distance;
            lastFuel = fuel;
        }

        if (totalDistance > 0.0) {
            // The converted distance total is stored in the row's totalCost field.
            result.totalCost = formatter.format(units.toPreferredDistanceKm(car, totalDistance));
        }

        double allCost = 0.0;
        // allCost also spans the whole list, so cost per distance is total spend over total
        // distance: 50 over 500 gives 0.1 before unit conversion. Zero distance leaves the field
        // null.
        for (Fuel fuel : fuels) {
            allCost += fuel.getTotalPrice();
        }
        double avg_cost_per_distance = totalDistance > 0.0 ? allCost / totalDistance : 0.0;
        if (avg_cost_per_distance > 0.0) {
            result.costPerDistance = formatter.format(units.toPreferredDistance(car, avg_cost_per_distance));
        }

        return result;
    }

    void setTextOrPlaceholder(TextView v, String value) {
        if (value != null) {
            v.setText(value);
        } else {
            v.setText(getString(R.string.na));
        }
    }
}
