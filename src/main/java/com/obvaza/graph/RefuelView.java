/*
 * Builds the card's three text views once in createContentView, and updateCar refills them from a
 * Car. It is called when the card starts connecting, when another car is selected, and when a sync
 * ends with either success or failure. The status line combines both limits: the car counts as
 * covered only if every limit that is set is still unmet.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Warranty card: whether the selected car is still under warranty, the date it ends (start date
 * plus warranty months) and the distance left (warranty mileage less the odometer).
 */
public class RefuelView extends BaseCard {
    public static final String TAG = "RefuelView";
    private TextView statusText;
    private TextView endDateText;
    private TextView distanceLeftText;
    /**
     * Rounds to whole units with digit grouping, e.g. 12345.6 becomes "12,346".
     */
    private final DecimalFormat distanceFormat = new DecimalFormat("#,##0");

    public RefuelView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.cardview_warranty, root, false);
        statusText = (TextView) view.findViewById(R.id.warranty_status_text);
        endDateText = (TextView) view.findViewById(R.id.warranty_end_text);
        distanceLeftText = (TextView) view.findViewById(R.id.warranty_distance_text);
        ViewUtils.applyFonts(view);
        return view;
    }

    /**
     * With no car the views keep whatever they showed before.
     */
    void updateCar(Car car) {
        if (car == null) {
            return;
        }
        // Starts true, so a car with neither a month limit nor a distance limit set reads as
        // active.
        boolean covered = true;
        if (car.getWarrantyMonths() > 0) {
            // The start date comes from the car's extra info. If it does not parse, end stays
            // null, so the end date reads not available and the car counts as not covered.
            Date start = dateHelper.parseDate(car.getExtraInfo());
            Date end = start == null ? null : dateHelper.addMonths(start, car.getWarrantyMonths());
            endDateText.setText(end == null ? getString(R.string.not_available) : dateHelper.formatIsoDate(end));
            covered = end != null && end.after(new Date());
        } else {
            endDateText.setText(getString(R.string.not_available));
        }
        if (car.getWarrantyMileage() > 0) {
            // Clamped at zero: a 36000 limit with 40000 on the odometer gives 0, not -4000. Since
            // 0 is not above 0, that also marks the car as not covered.
            double left = Math.max(car.getWarrantyMileage() - car.getMileage(), 0);
            distanceLeftText.setText(distanceFormat.format(units.toPreferredDistanceKm(car, left)) + " "
                    + units.getDistanceLabel(car));
            covered = covered && left > 0;
        } else {
            distanceLeftText.setText(getString(R.string.not_available));
        }
        statusText.setText(getString(covered ? R.string.card_warranty_active : R.string.card_warranty_expired));
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        updateCar(carSelector.getCar());
    }

    @Override
    public void onCarSelected(Car car) {
        updateCar(car);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Reads the manager's current status rather than the argument, and refreshes only once a
        // sync has finished or failed.
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            updateCar(carSelector.getCar());
            break;
        default:
            break;
        }
    }
}
