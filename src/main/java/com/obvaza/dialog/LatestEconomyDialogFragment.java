/*
 * Non-cancelable dialog showing the current car's latest fuel economy: a list driven by
 * LatestEconomyAdapter and a footer text view made by that adapter. reload runs on each resume and
 * on each completed sync; the sync listener is added in onResume and removed in onPause. reload
 * prefers the latest OBD session's average economy when it is newer than the latest fuel log.
 * Otherwise it walks the car's fuel logs, gathering partial fills and the first two full-tank logs
 * into consolidatedFuelList, and writes a summary from CarManager.getLatestGasMileage into the
 * footer. The adapter is then refreshed with notifyDataSetChanged.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.VehicleSummary;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LatestEconomyDialogFragment extends AppCompatDialogFragment implements SyncStatusListener
{
    public static final String TAG = LatestEconomyDialogFragment.class.getSimpleName();

    /**
     * Collaborators are taken from ServiceLocator when the fragment object is built.
     */
    CarManager carManager = ServiceLocator.getCarManager();
    UnitPreferences unitSetting = ServiceLocator.getUnitPreferences();
    DateHelper dateSetting = ServiceLocator.getDateHelper();
    SyncManager syncStatus = ServiceLocator.getSyncManager();


    LatestEconomyAdapter adapter;

    ListView listView;
    TextView footerTextView;
    /**
     * Formats to at most two decimals with no trailing zeros, e.g. 7.456 becomes "7.46" and 12.50
     * becomes "12.5".
     */
    DecimalFormat d2F = new DecimalFormat("#.##");

    /**
     * After a fuel-log reload this holds, in order: the leading partials, the latest full tank,
     * the partials after it, then the previous full tank.
     */
    List<Fuel> consolidatedFuelList = new ArrayList<Fuel>();
    List<Fuel> leadingPartialFuelList = new ArrayList<Fuel>();
    /**
     * The first full-tank log met in the order getCarFuels returns.
     */
    Fuel latestFullTankFuel = null;
    List<Fuel> partialFuelList = new ArrayList<Fuel>();
    List<Fuel> missedFuelList = new ArrayList<Fuel>();
    Fuel prevMissedFuel = null;
    Fuel prevFullTankFuel = null;

    // from fragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only the header back view closes the dialog, apart from onPause.
        setCancelable(false);
    }

    // from fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View root = inflater.inflate(2131493029, container, false);

        listView = (ListView) root.findViewById(R.id.listView);

        adapter = new LatestEconomyAdapter(this);

        // The footer is added before setAdapter, the order ListView has long required for footers.
        footerTextView = adapter.createItemView(listView);

        listView.addFooterView(footerTextView);

        listView.setAdapter(adapter);

        View back = root.findViewById(R.id.header_back);
        back.setOnClickListener(new LatestEconomyDismissListener(this));

        return root;
    }

    // from fragment
    @Override
    public void onResume()
    {
        super.onResume();

        // Registered before reload, so a sync that completes from here on triggers another reload.
        syncStatus.addListener(this);
        reload();
    }

    // from fragment
    @Override
    public void onPause()
    {
        super.onPause();

        syncStatus.removeListener(this);
        dismissAllowingStateLoss();
    }


    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Unlike the other dialogs, an existing copy is dismissed and a fresh one is always shown.
        if (fragment != null)
        {
            DialogFragment prevFragment = (DialogFragment) fragment;
            prevFragment.dismissAllowingStateLoss();
        }
        show(fm, TAG);
    }


    private void reload()
    {
        Car car = CurrentCarManager.getInstance().getCar();
        if (car == null)
        {
            // With no car, only the footer changes. The lists and the adapter are left as they
            // were.
            footerTextView.setText(getString(2131624647));
        }
        else
        {
            // All collected state is reset so a reload never mixes logs from an earlier run.
            consolidatedFuelList.clear();
            leadingPartialFuelList.clear();
            partialFuelList.clear();
            missedFuelList.clear();
            latestFullTankFuel = null;
            prevFullTankFuel = null;
            prevMissedFuel = null;

            Fuel latestFFuel = FuelManager.getInstance().getLatestFuel(car.getCarId());
            SessionRecord latestObdSession = ObdDataStore.getInstance().getLatestSession(car.getCarId());
            // If car has latest obd session with avg economy, dont update dialog based on
            // latest log, but instead update dialog with obd session data
            if (latestObdSession != null && latestObdSession.getAvgFuelEconomy() > 0)
            {
                String sessionDate = dateSetting.formatIsoDateMillis(latestObdSession.getStartTimestamp());

                // The session wins when there is no fuel log or compareDates ranks the log's date
                // before the session date. It returns early with the lists already cleared.
                if (latestFFuel == null ||
                        dateSetting.compareDates(latestFFuel.getDate(), sessionDate) < 0)
                {
                    adapter.notifyDataSetChanged();
                    double avgFuelEconomy = unitSetting.convertEconomyToDisplay(latestObdSession.getAvgFuelEconomy());
                    footerTextView.setText(getString(2131624680) + "\n" +
                            getString(2131624204) + ": " + dateSetting.isoToUserDate(sessionDate) + "\n" +
                            getString(2131624536) + ": " + d2F.format(avgFuelEconomy));
                    return;
                }
            }

            List<Fuel> carFuelList = FuelManager.getInstance().getCarFuels(car.getCarId());

            // filter out the needed fuel logs
            for (Fuel carFuel : carFuelList)
            {
                // Codes 0 and 2 are handled the same way. Any other code adds nothing but still
                // reaches the stop check below.
                switch (carFuel.getFillStatus())
                {
                    // full tank
                    case 1:
                        if (latestFullTankFuel == null)
                        {
                            latestFullTankFuel = carFuel;

                            // The missed-log flag is recorded only for the first full tank. The
                            // previous full tank's flag is not checked.
                            if (carFuel.hasMissedPrevLog())
                            {
                                missedFuelList.add(carFuel);
                            }
                        }
                        else
                        {
                            // Set by the second full-tank log, which also ends the loop.
                            prevFullTankFuel = carFuel;
                        }
                        break;

                    case 0:
                    case 2:
                        // Partials before the first full tank go to the leading list. Those after
                        // it go to the partial list.
                        if (latestFullTankFuel == null)
                        {
                            leadingPartialFuelList.add(carFuel);
                        }
                        else
                        {
                            partialFuelList.add(carFuel);
                        }
                        if (carFuel.hasMissedPrevLog())
                        {
                            missedFuelList.add(carFuel);
                        }
                        break;
                }

                // The breaks inside the switch leave only the switch. This one leaves the loop.
                // Example: statuses 0,2,1,0,1,0 give leading [a,b], latest c, partial [d],
                // previous e, and f is never read, so the list is a,b,c,d,e.
                if (latestFullTankFuel != null && prevFullTankFuel != null)
                {
                    break;
                }
            }

            consolidatedFuelList.addAll(leadingPartialFuelList);
            if (latestFullTankFuel != null)
            {
                consolidatedFuelList.add(latestFullTankFuel);
            }
            consolidatedFuelList.addAll(partialFuelList);
            if (prevFullTankFuel != null)
            {
                consolidatedFuelList.add(prevFullTankFuel);
            }

            VehicleSummary summary = carManager.getLatestGasMileage(car);
            // A minimum of 0 is treated as having no economy data, and a fixed message is shown
            // instead.
            if (summary.getMinValue() == 0)
            {
                footerTextView.setText(getString(2131624536) + ": " + getString(2131624654));
            }
            else
            {
                // Three footer lines: the summary minimum converted for display with the car's
                // economy label; then the maximum as a distance over the average economy with the
                // volume label; then the title and subtitle read as ISO dates and shown as a date
                // range.
                String maxFuelUsed = d2F.format(unitSetting.convertEconomyToDisplay(car, summary.getMinValue()));
                String fuelEconomy = unitSetting.getEconomyLabel(car);
                String maxDistance = d2F.format(unitSetting.toPreferredDistanceKm(summary.getMaxValue()));
                String distanceLabel = unitSetting.getDistanceLabel(car);
                String rate = d2F.format(unitSetting.toDisplayEconomy(car, summary.getAverage()));
                String volumeLabel = unitSetting.getVolumeLongLabel(car);
                String startDate = dateSetting.isoToUserDate(summary.getTitle());
                String endDate = dateSetting.isoToUserDate(summary.getSubtitle());
                String message = getString(2131624536) + ": " + maxFuelUsed + " " + fuelEconomy + "\n" +
                        maxDistance + " " + distanceLabel + " / " + rate + " " + volumeLabel + "\n" + startDate + " - " + endDate;

                footerTextView.setText(message);
            }
            // Refreshes the list after the lists have been rebuilt.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status)
    {
        // Only COMPLETED triggers a reload. Other statuses are ignored.
        switch (status)
        {
            case COMPLETED:
                reload();
                break;
        }
    }

    public LatestEconomyAdapter getAdapter()
    {
        return adapter;
    }

    public TextView getFooterTextView()
    {
        return footerTextView;
    }
}
