/*
 * A dashboard card listing the selected car's statistics: odometer and offset, fill-up counts,
 * fuel volume and spending, mileage, rating, repair and note costs, and cost per distance. The
 * constructor takes the fuel, currency, repair and note services from ServiceLocator, and
 * createContentView binds the text views that VehicleStatsTask fills. Each refresh shows the
 * progress overlay, sets the economy label for the current distance unit and starts a new task.
 * Refreshes follow connecting, car selection and a finished sync.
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
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ViewUtils;

public class VehicleStatsCard extends BaseCard {
    public static final String TAG = "dl";

    /**
     * Looked up once in the constructor; VehicleStatsTask reads these fields during its background
     * step.
     */
    FuelManager fuelManager;
    CurrencyManager currencyManager;
    RepairHistoryManager repairHistoryManager;
    NoteRepository noteRepository;

    TextView odometerText;
    TextView offsetText;

    TextView fillUpCountText;
    TextView fuelVolumeText;
    TextView totalSpentText;
    TextView fullFillsText;
    TextView partialFillsText;
    TextView otherFillsText;
    TextView missedLogsText;
    TextView gasMileageText;
    TextView ratingText;
    TextView repairCostText;
    TextView noteCostText;
    TextView economyLabelText;
    TextView economyText;

    View progressView;

    public VehicleStatsCard(Context context) {
        super(context);
        fuelManager = ServiceLocator.getFuelManager();
        currencyManager = ServiceLocator.getCurrencyManager();
        repairHistoryManager = ServiceLocator.getRepairHistoryManager();
        noteRepository = ServiceLocator.getNoteRepository();
    }

    @Override
    public void onCarSelected(Car car) {
        refresh();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch(status) {
            case COMPLETED:
            case FAILED:
                refresh();
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.graph_vehicle_stats, container, false);

        offsetText = (TextView)view.findViewById(R.id.offsetText);
        odometerText = (TextView)view.findViewById(R.id.odometerText);

        fillUpCountText = (TextView)view.findViewById(R.id.fillUpCount);
        fuelVolumeText = (TextView)view.findViewById(R.id.fuelVolume);
        totalSpentText = (TextView)view.findViewById(R.id.totalSpent);
        fullFillsText = (TextView)view.findViewById(R.id.fullFillText);
        partialFillsText = (TextView)view.findViewById(R.id.partialFillText);
        otherFillsText = (TextView)view.findViewById(R.id.otherFillText);
        missedLogsText = (TextView)view.findViewById(R.id.missedLogText);
        gasMileageText = (TextView)view.findViewById(R.id.gasMileageText);
        ratingText = (TextView)view.findViewById(R.id.ratingText);
        repairCostText = (TextView)view.findViewById(R.id.repairCost);
        noteCostText = (TextView)view.findViewById(R.id.noteCost);

        economyLabelText = (TextView)view.findViewById(R.id.econonLabel);
        economyText = (TextView)view.findViewById(R.id.economyText);

        progressView = view.findViewById(R.id.progressLayout);

        ViewUtils.applyTextStyle(view);
        ViewUtils.applyViewStyle(view.findViewById(R.id.carStatsView));
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        refresh();
    }


    private void refresh() {
        // Hidden again by VehicleStatsTask.onPostExecute, but only if the card is still connected
        // at that point.
        progressView.setVisibility(View.VISIBLE);
        // Built from a format resource and the current distance unit label, so it follows the unit
        // setting on each refresh.
        economyLabelText.setText(getFormattedString(R.string.econLabel, units.getCurrentDistanceLabel()));
        new VehicleStatsTask(this).executeTask();
    }
}
