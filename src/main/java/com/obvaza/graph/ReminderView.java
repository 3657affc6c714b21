/*
 * A dashboard card that shows the selected car's total spending, split into repairs, fuel and
 * notes, with the date span those records cover. createContentView inflates the layout and keeps
 * the text views and a progress overlay that CostTotalsTask later fills. A tap on the list area
 * opens the cost breakdown. Totals reload on connecting, on car selection while connected, and
 * when a sync completes or fails.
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

public class ReminderView extends BaseCard {
    public static final String TAG = "dh";

    /**
     * One decimal digit, e.g. 1234.56 is shown as 1234.6; CostTotalsTask formats every amount with
     * it.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("0.0");
    TextView totalText;
    TextView repairText;
    TextView fuelText;
    TextView notesText;

    TextView dateRangeText;
    View progressView;

    public ReminderView(Context context) {
        super(context);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.graph_reminder, container, false);

        progressView = view.findViewById(R.id.progressLayout);

        totalText = (TextView)view.findViewById(R.id.totalText);
        repairText = (TextView)view.findViewById(R.id.repairText);
        fuelText = (TextView)view.findViewById(R.id.fuelText);
        notesText = (TextView)view.findViewById(R.id.notesText);
        dateRangeText = (TextView)view.findViewById(R.id.dateRange);

        ViewUtils.applyTextStyle(totalText);
        ViewUtils.applyTextStyle(repairText);
        ViewUtils.applyTextStyle(fuelText);
        ViewUtils.applyTextStyle(notesText);
        ViewUtils.applyTextStyle(dateRangeText);
        ViewUtils.applyViewStyle(view.findViewById(R.id.carStatsView));

        view.findViewById(R.id.listView).setOnClickListener(new CostListClickListener(this));
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        loadTotals();
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    @Override
    public void onCarSelected(Car car) {
        if (isConnected()) {
            loadTotals();
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Reads the sync manager's current status, not the passed argument; only a finished sync,
        // successful or failed, triggers a reload.
        switch(syncManager.getStatus()) {
            case COMPLETED:
            case FAILED:
                loadTotals();
                break;
        }
    }

    private void loadTotals() {
        // Every reload path passes this check, so no task starts while the card is not connected.
        if (!isConnected()) {
            return;
        }

        // Shown here and hidden by CostTotalsTask.onPostExecute once the sums are in.
        progressView.setVisibility(View.VISIBLE);
        new CostTotalsTask(this).executeTask();
    }
}
