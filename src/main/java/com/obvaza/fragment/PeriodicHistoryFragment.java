/*
 * Shows one repair component's service history for the current car, with header panes above the
 * list for the component, the wear gauges and the last-service details. onCreateView builds the
 * headers once and keeps their views in fields. loadRepairComponent then sets group visibility
 * from the component's flags, hands the history to the adapter and calls updateHistoryViews. That
 * method picks one history entry and passes it to bindHistoryDetails, updateMileageGauge and
 * updateTimeGauge. Reloads come from component loading, resume, car selection and completed syncs,
 * and syncs count only while the fragment sits between onResume and onPause.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.RepairHistoryAdapter;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class PeriodicHistoryFragment extends RepairComponentFragment implements SyncStatusListener {
    public static final String TAG = PeriodicHistoryFragment.class.getSimpleName();
    /**
     * Taken from the service locator when the fragment object is built; the fragment registers
     * with it only while resumed.
     */
    SyncManager syncManager = ServiceLocator.getSyncManager();
    /**
     * The pattern #.# prints at most one decimal and drops a trailing zero, so 1.26 becomes 1.3
     * and 2.0 becomes 2.
     */
    DecimalFormat distanceFormat = new DecimalFormat("#.#");

    RepairHistoryAdapter repairAdapter;
    ListView repairList;

    /* Header Views */
    ImageView mileageGauge, timeGauge, mileageDueGauge, timeDueGauge;
    /**
     * These views are bound once by the header builders in onCreateView and rewritten on every
     * reload; the update methods assume they are already set.
     */
    TextView mileagePercentText, timePercentText,  lastServiceText, mileageText, fuelEfficiencyText, lastServiceDateText, mileageDuePercentText, timeDuePercentText;
    View tutorialView;
    ViewGroup ratingGroup, mileageGroup, timeGroup,mileageLabelGroup, timeLabelGroup;

    /**
     * The car id goes into the arguments bundle under ExtraId, which the framework keeps when it
     * re-creates the fragment.
     */
    public static PeriodicHistoryFragment newInstance(int carId) {
        PeriodicHistoryFragment fragment = new PeriodicHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraId", carId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onComponentLoaded(RepairComponent repairComponent) {
        // Rebuilds from the fields repairComponent and repairHistory rather than from the
        // argument.
        loadRepairComponent();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_periodic, rootView, false);

        tutorialView = view.findViewById(R.id._tutorial_layout);
        repairList = (ListView) view.findViewById(R.id._repair_list);
        // All four panes, the footer included, go in as non-selectable headers. They scroll with
        // the list and sit above the history rows, and they add four to the header count that the
        // long-click listener subtracts from positions.
        repairList.addHeaderView(createCarHeaderView(inflater), null, false);
        repairList.addHeaderView(createGaugesView(inflater), null, false);
        repairList.addHeaderView(createLastServiceView(inflater), null, false);
        repairList.addHeaderView(createFooterView(inflater), null, false);

        // Headers are added before the adapter is set, which ListView requires before API level
        // 19.
        setupAdapter();
        updateTutorial();

        ViewUtils.prepareView(view);

        return view;
    }


    /**
     * Header pane with large car icon and name
     */
    private View createCarHeaderView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.header_periodic, repairList, false);

        ImageView icon = (ImageView) view.findViewById(R.id._car_icon);
        TextView title = (TextView) view.findViewById(R.id._title);
        TextView carName = (TextView) view.findViewById(R.id._car_text);
        TextView label = (TextView) view.findViewById(R.id._label);

        // The car name, icon and title are filled only here, once per view creation. Later reloads
        // do not touch this pane, and a null car or component leaves the layout's defaults.
        Car car = getCurrentCarManager().getCar();
        if (car != null) {
            carName.setText(car.getDisplayName());
        }
        label.setText(getString(R.string.car_label));

        if(repairComponent!=null){
            icon.setImageResource(RepairComponentRepository.getInstance().getIconResource(repairComponent.getRepairListId(), repairComponent.getTitle()));
            // The title prefers the localized description of the matching service type and falls
            // back to the component's own title when the repository finds none.
            ServiceType serviceType = repository.findRepairType(repairComponent.getRepairListId());
            if (serviceType != null){
                title.setText(getString(serviceType.getDescriptionRes()));
            } else {
                title.setText(repairComponent.getTitle());
            }
            icon.setOnClickListener(new PeriodicInfoClickListener(this));
        }

        ViewUtils.prepareView(view);

        return view;
    }

    /**
     * Labels, gauges, etc for the current car
     */
    private View createGaugesView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.header_replacement, repairList, false);

        // Groups are kept in fields so that loadRepairComponent can show or hide the mileage,
        // due-date and rating blocks.
        ratingGroup = (ViewGroup) view.findViewById(R.id._rating_group);
        mileageGroup = (ViewGroup) view.findViewById(R.id.mileage_group);
        timeGroup = (ViewGroup) view.findViewById(R.id.due_date_group);
        mileageLabelGroup = (ViewGroup) view.findViewById(R.id.mileage_label_group);
        timeLabelGroup = (ViewGroup) view.findViewById(R.id.due_date_label_group);

        // There are two gauge pairs: updateMileageGauge drives the first pair from the chosen
        // history entry, and updateTimeGauge drives the second from the merged total history.
        mileageGauge = (ImageView) view.findViewById(R.id._mileage_due_gauge);
        timeGauge = (ImageView) view.findViewById(R.id._date_due_gauge);
        mileageDueGauge = (ImageView) view.findViewById(R.id.mileage_due_gauge);
        timeDueGauge = (ImageView) view.findViewById(R.id.date_due_gauge);

        mileagePercentText = (TextView) view.findViewById(R.id._date_due_remaining_text);
        timePercentText = (TextView) view.findViewById(R.id._mileage_due_remaining_text);

        mileageDuePercentText = (TextView) view.findViewById(R.id.mileage_due_label);
        timeDuePercentText = (TextView) view.findViewById(R.id.due_date_label);

        TextView label = (TextView) view.findViewById(R.id._label);
        label.setText(getString(R.string.current_car_label));

        ViewUtils.prepareView(view);

        return view;
    }


    /**
     * Labels for the last service details
     */
    private View createLastServiceView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.header_last_service, repairList, false);

        TextView label = (TextView) view.findViewById(R.id._label);
        label.setText(getString(R.string.last_service_label));

        // Filled by bindHistoryDetails on every reload.
        lastServiceText = (TextView) view.findViewById(R.id._last_service_text);
        mileageText = (TextView) view.findViewById(R.id._mileage_text);
        fuelEfficiencyText = (TextView) view.findViewById(R.id._fuel_efficiency_text);
        lastServiceDateText = (TextView) view.findViewById(R.id._date_text);

        ViewUtils.prepareView(view);

        return view;
    }

    /**
     * Footer with the "No Repairs" label
     */
    private View createFooterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.footer_repairs, repairList, false);

        TextView label = (TextView) view.findViewById(R.id._label);
        label.setText(getString(R.string.no_repairs_label));

        ViewUtils.prepareView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for sync events and reloads, so changes made while paused show up on return.
        syncManager.addListener(this);

        loadRepairComponent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters, so sync completions after a pause no longer trigger reloads.
        syncManager.removeListener(this);
    }

    @Override
    public void onCarSelected(Car car) {
        // The car argument is not read; updateHistoryViews fetches the current car itself.
        loadRepairComponent();
    }

    private void setupAdapter() {
        // The adapter starts with whatever component is loaded now, possibly null;
        // loadRepairComponent later supplies the component and history through setHistory.
        repairAdapter = new RepairHistoryAdapter(getActivity(), repairComponent);
        repairList.setAdapter(repairAdapter);
        // Both listeners hold this fragment and read repairAdapter, repairList and repairComponent
        // directly.
        repairList.setOnItemLongClickListener(new PeriodicItemLongClickListener(this));
        repairList.setOnItemClickListener(new PeriodicItemClickListener(this));
    }

    protected void loadRepairComponent() {
        // isAdded keeps getString, getContext and getActivity usable further down the chain. A
        // null component means nothing is loaded yet, so the call does nothing.
        if(isAdded() && repairComponent!=null) {
            // Period & Mileage display logic
            if (repairComponent.isListTypeOne()) {
                mileageGroup.setVisibility(View.VISIBLE);
                mileageLabelGroup.setVisibility(View.VISIBLE);
            } else {
                mileageGroup.setVisibility(View.GONE);
                mileageLabelGroup.setVisibility(View.GONE);
            }
            if (repairComponent.isDisplayEnabled()) {
                timeGroup.setVisibility(View.VISIBLE);
                timeLabelGroup.setVisibility(View.VISIBLE);
            } else {
                timeGroup.setVisibility(View.GONE);
                timeLabelGroup.setVisibility(View.GONE);
            }
            // The rating block appears only when hasSubTypeForCurrent and isSyncFlag are both
            // true.
            if (repairComponent.hasSubTypeForCurrent() && repairComponent.isSyncFlag()) {
                ratingGroup.setVisibility(View.VISIBLE);
            } else {
                ratingGroup.setVisibility(View.GONE);
            }
            // The adapter is updated first and the headers second, so the rows and the gauges
            // reflect the same history.
            repairAdapter.setHistory(repairComponent, repairHistory);
            updateHistoryViews();
        }
    }

    /**
     * Update last service and current repairs detail sections
     */
    private void updateHistoryViews() {
        // Without a car, nothing is updated and the headers keep their previous text and gauges;
        // every step below relies on a non-null car.
        Car car = getCurrentCarManager().getCar();
        if (car == null)
            return;

        RepairHistoryManager manager = RepairHistoryManager.getInstance();
        RepairHistory singleHistory = null;
        // A single-subtype component uses the first history entry and any other uses the first
        // active one. Either may be null, and each step below treats null as "never serviced".
        if(repairComponent.isSingleSubType()) {
            singleHistory = manager.getFirstHistory(repairHistory);
        } else {
            singleHistory = manager.findFirstActive(repairHistory);
        }
        bindHistoryDetails(car, singleHistory);

        // A parse failure is logged for each gauge separately, so a bad date here still lets
        // updateTimeGauge run.
        try {
            updateMileageGauge(singleHistory);
        } catch (ParseException pe) {
            Log.e(TAG, pe.toString());
        }

        // The primary history feeds the due gauges, and updateTimeGauge may overwrite its date and
        // mileage in place.
        RepairHistory totalHistory = manager.findPrimaryHistory(repairHistory);
        try {
            updateTimeGauge(totalHistory, singleHistory);
        } catch (ParseException pe) {
            Log.e(TAG, pe.toString());
        }
    }



    /**
     * Update text details for last service and miles of replacement
     */
    private void bindHistoryDetails(Car car, RepairHistory singleHistory) {
        if (car == null)
            return;

        // mileInterval starts as the plain interval, taken from the entry's subtype or the
        // component default, and feeds both the interval line and the mileage text.
        double mileInterval = 0;
        if (singleHistory != null) {
            lastServiceDateText.setVisibility(View.VISIBLE);
            // The stored ISO date is converted to the user's date format.
            lastServiceDateText.setText(getActivity().getResources().getString(R.string.last_service_date) + ": " + getDateFormatter().isoToUserDate(singleHistory.getDate()));
            lastServiceText.setText(singleHistory.getSubtype());
            mileInterval = repairComponent.getIntervalByName(singleHistory.getSubtype());
        } else {
            lastServiceDateText.setVisibility(View.GONE);
            // With no history, the primary subtype's name stands in for the last service.
            lastServiceText.setText(repairComponent.getPrimarySubType().getName());
            mileInterval = repairComponent.getInterval();
        }


        // Only periodic components show the interval line, for example "Interval: 5000 -> 4500
        // (Retarded by 10%)", giving the plain figure and then the wear-adjusted one.
        if (repairComponent.isPeriodicFlag()) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.label_interval)).append(": ");
            sb.append(Math.round(mileInterval)).append(" -> ");

            List<Fuel> fuels = FuelManager.getInstance().getFuelsByCarOrder(car.getCarId(), false);
            // The worn interval also replaces the interval shown in the mileage text below
            mileInterval = getCarManager().applyComponentWear(car, repairComponent, singleHistory == null ? mileInterval : repairComponent.getIntervalByName(singleHistory.getSubtype()), repairHistory, fuels);
            // The sign of the delta picks the wording: negative gives Retarded, zero gives Equal
            // and positive gives Advanced with a plus. The magnitude always goes through
            // distanceFormat.
            double componentDelta = getCarManager().getComponentScoreDelta(car, repairComponent, repairHistory, fuels);
            sb.append(Math.round(mileInterval)).append(" (");
            if (componentDelta < 0) {
                sb.append("Retarded by ").append(distanceFormat.format(Math.abs(componentDelta))).append("%");
            } else if (componentDelta == 0) {
                sb.append("Equal");
            } else if (componentDelta > 0) {
                sb.append("Advanced by ").append("+").append(distanceFormat.format(Math.abs(componentDelta))).append("%");
            }
            sb.append(")");
            fuelEfficiencyText.setText(sb.toString());
            fuelEfficiencyText.setVisibility(View.VISIBLE);
        } else {
            fuelEfficiencyText.setVisibility(View.GONE);
        }


        // Unit 0 means miles, printed from the stored values; any other unit goes through
        // toPreferredDistanceKm and is labelled km.
        if (getUnitPreferences().getCurrentDistanceUnit() == 0) {
            if (singleHistory != null) {
                // With a history, the left figure is the distance since that service: a car at
                // 12000 with a service at 10000 and an interval of 5000 reads "2000 / 5000 miles".
                // Without a history it is the full odometer.
                mileageText.setText(Math.round(car.getMileage() - singleHistory.getMileage())+ " / " + Math.round(mileInterval) + " miles");
            } else {
                mileageText.setText(Math.round(car.getMileage())+ " / " + Math.round(mileInterval) + " miles");
            }
        } else {
            if (singleHistory != null) {
                mileageText.setText(Math.round(getUnitPreferences().toPreferredDistanceKm((car.getMileage() - singleHistory.getMileage()))) + " / " + String.valueOf(Math.round(getUnitPreferences().toPreferredDistanceKm(mileInterval))) + " km");
            } else {
                mileageText.setText(Math.round(getUnitPreferences().toPreferredDistanceKm(car.getMileage())) + " / " + Math.round(getUnitPreferences().toPreferredDistanceKm(mileInterval)) + " km");
            }
        }
    }


    /**
     * Update the mileage and date gauges from the last service
     */
    private void updateMileageGauge(RepairHistory singleHistory) throws ParseException {
        // Relies on updateHistoryViews having already returned for a null car.
        Car car = getCurrentCarManager().getCar();
        double percentage = 0;

        // On periodic components the wear-adjusted interval replaces the plain one as the full
        // scale.
        boolean fuelEfficiencyEnabled = repairComponent.isPeriodicFlag();

        if (singleHistory != null) {
            double repairScore = 0;
            if (!fuelEfficiencyEnabled) {
                repairScore = repairComponent.getIntervalByName(singleHistory.getSubtype());
            } else {
                repairScore = getCarManager().applyComponentWear(car, repairComponent, repairComponent.getIntervalByName(singleHistory.getSubtype()), repairHistory, FuelManager.getInstance().getCurrentCarFuels());
            }
            // The result is the remaining share of the interval: 1 when no distance has been
            // covered since the service, 0 once the interval is exceeded, and linear in between.
            // For example, a score of 5000, a service at 10000 and a car at 12000 give (5000 -
            // 2000) / 5000 = 0.6. The division is reached only when 0 < distance <= score, so the
            // score is positive there.
            if (singleHistory.getMileage() >= car.getMileage()) {
                percentage = 1;
            } else if (car.getMileage() - singleHistory.getMileage() > repairScore) {
                percentage = 0;
            } else {
                percentage = (repairScore - (car.getMileage() - singleHistory.getMileage())) / repairScore;
                if (percentage < 0) {
                    percentage = 0;
                }
            }
        } else {
            double repairScore = 0;
            if (!fuelEfficiencyEnabled) {
                repairScore = repairComponent.getInterval();
            } else {
                repairScore = getCarManager().applyComponentWear(car, repairComponent, repairComponent.getInterval(), repairHistory, FuelManager.getInstance().getCurrentCarFuels());
            }
            // Without a history the whole odometer counts as distance. A car at 2000 against a
            // score of 5000 gives 0.6, and zero or negative mileage gives 1.
            if (0 >= car.getMileage()) {
                percentage = 1;
            } else if (car.getMileage() > repairScore) {
                percentage = 0;
            } else {
                percentage = (repairScore - car.getMileage()) / repairScore;
                if (percentage < 0) {
                    percentage = 0;
                }
            }
        }

        // The level is the percentage scaled to 0..10000 for setImageLevel. Above 5000 gives green
        // gauge_4, above 3000 yellow gauge_3, above 1500 orange gauge_2, and anything lower red
        // gauge_1. The branches cover every int, so color is always assigned; 0.6 gives level
        // 6000, which is green.
        int level = (int) (percentage * 10000);
        int color = 0;
        if (level > 5000){
            mileageGauge.setImageResource(R.drawable.gauge_4);
            color = ContextCompat.getColor(getContext(), R.color.light_green_color);
        }
        else if(level <= 5000 && level > 3000){
            mileageGauge.setImageResource(R.drawable.gauge_3);
            color = ContextCompat.getColor(getContext(), R.color.yellow_color);
        }
        else if(level <= 3000 && level > 1500){
            mileageGauge.setImageResource(R.drawable.gauge_2);
            color = ContextCompat.getColor(getContext(), R.color.orange_color);
        }
        else if(level <= 1500 && level > 100){
            mileageGauge.setImageResource(R.drawable.gauge_1);
            color = ContextCompat.getColor(getContext(), R.color.red_color);
        }
        else if(level <= 100){

            mileageGauge.setImageResource(R.drawable.gauge_1);
            color = ContextCompat.getColor(getContext(), R.color.red_color);
        }

        if (level <= 0) {
            level = 0;
        }
        mileageGauge.setImageLevel(level);
        mileagePercentText.setTextColor(color);
        // The text is the rounded whole percent, so 0.6 prints as 60.
        mileagePercentText.setText(getString(R.string.gauge_percentage_format, String.valueOf(Math.round(percentage*100))));

        if(singleHistory!=null) {
            // The time gauge changes only when there is a history entry. A null parsed date counts
            // as no elapsed time, so that gauge reads 100.
            Date currentDate = getDateFormatter().parseDate(singleHistory.getDate());

            long msSinceLastService = currentDate != null ? System.currentTimeMillis() - currentDate.getTime() : 0;

            // Elapsed milliseconds are divided by the subtype's period, so the period is read in
            // milliseconds. For example, 25 days into a 100-day period gives 0.75 and level 7500.
            // Nothing clamps this value, so past the period the level and the text go negative and
            // the last branch shows red gauge_1.
            double datePercentage = 1 - (double) msSinceLastService / repairComponent.getPeriodByName(singleHistory.getSubtype());

            level = (int) (datePercentage * 10000);

            if (level > 5000){
                timeGauge.setImageResource(R.drawable.gauge_4);
                color = ContextCompat.getColor(getContext(), R.color.light_green_color);
            }
            else if(level <= 5000 && level > 3000){
                timeGauge.setImageResource(R.drawable.gauge_3);
                color = ContextCompat.getColor(getContext(), R.color.yellow_color);
            }
            else if(level <= 3000 && level > 1500){
                timeGauge.setImageResource(R.drawable.gauge_2);
                color = ContextCompat.getColor(getContext(), R.color.orange_color);
            }
            else if(level <= 1500 && level > 100){
                timeGauge.setImageResource(R.drawable.gauge_1);
                color = ContextCompat.getColor(getContext(), R.color.red_color);
            }
            else if(level <= 100){
                timeGauge.setImageResource(R.drawable.gauge_1);
                color = ContextCompat.getColor(getContext(), R.color.red_color);
            }
            timeGauge.setImageLevel(level);
            timePercentText.setTextColor(color);
            timePercentText.setText(getString(R.string.gauge_percentage_format,  String.valueOf(Math.round(datePercentage*100))));
        }
    }


    /**
     * Update the due gauges, moving the newer service date and mileage into the total history
     */
    private void updateTimeGauge(RepairHistory totalHistory, RepairHistory singleHistory) throws ParseException {
        Car car = getCurrentCarManager().getCar();
        boolean fuelEfficiencyEnabled = repairComponent.isPeriodicFlag();
        // When both entries exist, the total entry takes the single entry's date and mileage if
        // the single one is later by date or further by odometer. The total entry keeps its own
        // subtype, and the change is made on the object itself.
        if(totalHistory != null && singleHistory != null){

            String dateTotal = totalHistory.getDate();
            String dateSingle = singleHistory.getDate();
            if (getDateFormatter().compareDates(dateTotal, dateSingle) < 0) {
                totalHistory.setDate(dateSingle);
                totalHistory.setMileage(singleHistory.getMileage());
            }
            if(totalHistory.getMileage() < singleHistory.getMileage()){
                totalHistory.setDate(dateSingle);
                totalHistory.setMileage(singleHistory.getMileage());
            }

        }


        double percentage = 0;
        // Three cases choose the reference point. With a total entry, its subtype's interval is
        // used. Otherwise the single entry's mileage is used with the current interval, and with
        // neither, the odometer is measured from zero against the current interval. Clamping works
        // as in updateMileageGauge.
        if (totalHistory!= null) {
            double repairScore = 0;
            if (!fuelEfficiencyEnabled) {
                repairScore = repairComponent.getIntervalByName(totalHistory.getSubtype());
            } else {
                repairScore = getCarManager().applyComponentWear(car, repairComponent, repairComponent.getIntervalByName(totalHistory.getSubtype()), repairHistory, FuelManager.getInstance().getCurrentCarFuels());
            }
            if (totalHistory.getMileage() >= car.getMileage()) {
                percentage = 1;
            } else if (car.getMileage() - totalHistory.getMileage() > repairScore) {
                percentage = 0;
            } else {
                percentage = (repairScore - (car.getMileage() - totalHistory.getMileage())) / repairScore;
                if (percentage < 0) {
                    percentage = 0;
                }
            }
        } else if (singleHistory!= null) {
            double repairScore = 0;
            if (!fuelEfficiencyEnabled) {
                repairScore = repairComponent.getIntervalForCurrent();
            } else {
                repairScore = getCarManager().applyComponentWear(car, repairComponent, repairComponent.getIntervalForCurrent(), repairHistory, FuelManager.getInstance().getCurrentCarFuels());
            }
            if (singleHistory.getMileage() >= car.getMileage()) {
                percentage = 1;
            } else if (car.getMileage() - singleHistory.getMileage() > repairScore) {
                percentage = 0;
            } else {
                percentage = (repairScore - (car.getMileage() - singleHistory.getMileage())) / repairScore;
                if (percentage < 0) {
                    percentage = 0;
                }
            }
        } else {
            double repairScore = 0;
            if (!fuelEfficiencyEnabled) {
                repairScore = repairComponent.getIntervalForCurrent();
            } else {
                repairScore = getCarManager().applyComponentWear(car, repairComponent, repairComponent.getIntervalForCurrent(), repairHistory, FuelManager.getInstance().getCurrentCarFuels());
            }
            if (0 >= car.getMileage()) {
                percentage = 1;
            } else if (car.getMileage() > repairScore) {
                percentage = 0;
            } else {
                percentage = (repairScore - car.getMileage()) / repairScore;
                if (percentage < 0) {
                    percentage = 0;
                }
            }
        }

        // Uses the same level bands and colours as the mileage gauge.
        int level = (int) (percentage * 10000);
        int color = 0;
        if (level > 5000){
            mileageDueGauge.setImageResource(R.drawable.gauge_4);
            color = ContextCompat.getColor(getContext(), R.color.light_green_color);
        }
        else if(level <= 5000 && level > 3000){
            mileageDueGauge.setImageResource(R.drawable.gauge_3);
            color = ContextCompat.getColor(getContext(), R.color.yellow_color);
        }
        else if(level <= 3000 && level > 1500){
            mileageDueGauge.setImageResource(R.drawable.gauge_2);
            color = ContextCompat.getColor(getContext(), R.color.orange_color);
        }
        else if(level <= 1500 && level > 100){
            mileageDueGauge.setImageResource(R.drawable.gauge_1);
            color = ContextCompat.getColor(getContext(), R.color.red_color);
        }
        else if(level <= 100){
            mileageDueGauge.setImageResource(R.drawable.gauge_1);
            color = ContextCompat.getColor(getContext(), R.color.red_color);
        }

        if (level <= 0) {
            level = 0;
        }
        mileageDueGauge.setImageLevel(level);
        mileageDuePercentText.setTextColor(color);
        mileageDuePercentText.setText(getString(R.string.gauge_percentage_format, String.valueOf(Math.round(percentage*100))));

        // The due-date gauge measures from the total entry's date, or else from the single
        // entry's; with neither, it keeps its previous state.
        Date currentDate = null;

        if(totalHistory!=null) {
            currentDate = getDateFormatter().parseDate(totalHistory.getDate());
        } else if(singleHistory!=null)
        {
            currentDate = getDateFormatter().parseDate(singleHistory.getDate());
        }

        if(currentDate != null ) {
            long msSinceLastService = System.currentTimeMillis() - currentDate.getTime();

            // Elapsed time is set against getPeriodForCurrent rather than a subtype's period, and
            // as above the result is not clamped.
            double datePercentage = 1 - msSinceLastService / repairComponent.getPeriodForCurrent();

            level = (int) (datePercentage * 10000);

            if (level > 5000){
                timeDueGauge.setImageResource(R.drawable.gauge_4);
                color = ContextCompat.getColor(getContext(), R.color.light_green_color);
            }
            else if(level <= 5000 && level > 3000){
                timeDueGauge.setImageResource(R.drawable.gauge_3);
                color = ContextCompat.getColor(getContext(), R.color.yellow_color);
            }
            else if(level <= 3000 && level > 1500){
                timeDueGauge.setImageResource(R.drawable.gauge_2);
                color = ContextCompat.getColor(getContext(), R.color.orange_color);
            }
            else if(level <= 1500 && level > 100){
                timeDueGauge.setImageResource(R.drawable.gauge_1);
                color = ContextCompat.getColor(getContext(), R.color.red_color);
            }
            else if(level <= 100){
                timeDueGauge.setImageResource(R.drawable.gauge_1);
                color = ContextCompat.getColor(getContext(), R.color.red_color);
            }

            timeDueGauge.setImageLevel(level);
            timeDuePercentText.setTextColor(color);
            timeDuePercentText.setText(getString(R.string.gauge_percentage_format,  String.valueOf(Math.round(datePercentage*100))));
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only COMPLETED reloads; any other status leaves the views as they are.
        switch(status) {
            case COMPLETED:
                loadRepairComponent();
                break;
        }
    }





    private void updateTutorial() {
        // The tutorial shows until its preference is set, and its close button sets that
        // preference through TutorialDismissListener.
        if (!TutorialPreferences.isPeriodicHistoryTutorial()) {
            ViewUtils.prepareView(tutorialView);
            tutorialView.setVisibility(View.VISIBLE);
            tutorialView.findViewById(R.id._tutorial_close_button).setOnClickListener(new TutorialDismissListener(this));
        } else {
            tutorialView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        // A change to this key re-runs updateTutorial so the overlay follows the stored flag;
        // other keys are ignored.
        if ("PrefPeriodicHistoryTutorial".equals(key)) {
            updateTutorial();
        }
    }
}
