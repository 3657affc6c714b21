/*
 * Shows tire wear as distance since the last tire replacement. load looks up the latest such
 * repair record on a background task, then fills the three views on the main thread. It runs when
 * the card starts connecting, when a car is selected, and after a sync completes or fails.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.SyncStatus;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * Tire card: the distance driven on the current tires (odometer less the latest tire replacement)
 * with that replacement's date and the odometer offset it set, if any.
 */
public class TireView extends BaseCard {
    public static final String TAG = "TireView";
    TextView distanceText;
    TextView replacedText;
    TextView offsetText;
    /**
     * Whole units with grouping; 12000 shows as "12,000".
     */
    final DecimalFormat distanceFormat = new DecimalFormat("#,##0");

    public TireView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.card_tire, root, false);
        distanceText = (TextView) view.findViewById(R.id.tire_distance_text);
        replacedText = (TextView) view.findViewById(R.id.tire_replaced_text);
        offsetText = (TextView) view.findViewById(R.id.tire_offset_text);
        ViewUtils.applyFonts(view);
        return view;
    }

    /**
     * The car is captured before the task starts, so the result is computed for that car even if
     * another is selected meanwhile.
     */
    void load() {
        final Car car = carSelector.getCar();
        if (car == null) {
            return;
        }
        new BaseAsyncTask<Void, Void, RepairHistory>() {
            @Override
            protected RepairHistory doInBackground(Void... params) {
                // Records are matched by the localized name of the tire replacement service type,
                // not by an id.
                return ServiceLocator.getRepairHistoryManager().findLatestByType(car.getCarId(),
                        ObvaZaApplication.getInstance().getString(ServiceType.TIRE_REPLACEMENT.getNameRes()));
            }

            @Override
            protected void onPostExecute(RepairHistory latest) {
                // The card may have left the connected state while the query ran; its views are
                // then left untouched.
                if (!isConnected()) {
                    return;
                }
                // Without a replacement record the whole odometer counts. With a record, 52000
                // minus a replacement at 40000 gives 12000.
                double distance = car.getMileage() - (latest != null ? latest.getMileage() : 0);
                distanceText.setText(distanceFormat.format(units.toPreferredDistanceKm(car, distance)) + " "
                        + units.getDistanceLabel(car));
                replacedText.setText(latest != null
                        ? getFormattedString(R.string.card_tire_replaced_on, dateHelper.isoToUserDate(latest.getDate()))
                        : getString(R.string.card_tire_no_replacement));
                // The offset text is read from the record's system note. When it is null the view
                // is hidden, so no empty line is left.
                String offset = latest != null
                        ? ServiceLocator.getRepairHistoryManager().getOdometerOffsetText(latest.getSysNote()) : null;
                offsetText.setVisibility(offset != null ? View.VISIBLE : View.GONE);
                offsetText.setText(offset);
            }
        }.execute();
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        load();
    }

    @Override
    public void onCarSelected(Car car) {
        load();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            load();
            break;
        default:
            break;
        }
    }
}
