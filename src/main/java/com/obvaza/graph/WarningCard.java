package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

/**
 * Break-in card: while a new car, or a car with a newly serviced engine, automatic transmission or
 * manual transmission (clutch), is within its break-in distance, lists what to watch for.
 */
public class WarningCard extends BaseCard {
    public static final String TAG = "WarningCard";
    /** Break-in distance, in the stored distance unit (miles). */
    static final double BREAK_IN_DISTANCE = 1000;
    TextView titleView;
    private LinearLayout warningList;

    public WarningCard(Context context) {
        super(context);
    }

    /**
     * NEW_CAR while the car itself is under the break-in distance, else the latest engine,
     * automatic or manual transmission service still within it; NONE for no car or a car not
     * owned.
     */
    public static WarningType getWarningType(Car car) {
        if (car == null || !car.isOwned()) {
            return WarningType.NONE;
        }
        if (car.getMileage() < BREAK_IN_DISTANCE) {
            return WarningType.NEW_CAR;
        }
        if (isBreakingIn(car, ServiceType.ENGINE)) {
            return WarningType.ENGINE;
        }
        if (isBreakingIn(car, ServiceType.TRANSMISSION_AUTO)) {
            return WarningType.TRANSMISSION;
        }
        if (isBreakingIn(car, ServiceType.TRANSMISSION_MANUAL)) {
            return WarningType.CLUTCH;
        }
        return WarningType.NONE;
    }

    private static boolean isBreakingIn(Car car, ServiceType type) {
        RepairHistoryManager histories = ServiceLocator.getRepairHistoryManager();
        RepairHistory latest = histories.findLatestByType(car.getCarId(),
                ObvaZaApplication.getInstance().getString(type.getNameRes()));
        return latest != null && car.getMileage() - latest.getMileage() < BREAK_IN_DISTANCE;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.card_warning, root, false);
        titleView = (TextView) view.findViewById(R.id.title_text);
        warningList = (LinearLayout) view.findViewById(R.id.warning_list);
        ViewUtils.applyFonts(view);
        return view;
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    void setWarningList(String[] warnings) {
        warningList.removeAllViews();
        for (String warning : warnings) {
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.card_warning_item, warningList, false);
            row.setText(warning);
            warningList.addView(row);
        }
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        new WarningLoadTask(this).execute();
    }

    @Override
    public void onCarSelected(Car car) {
        new WarningLoadTask(this).execute();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            new WarningLoadTask(this).execute();
            break;
        default:
            break;
        }
    }
}
