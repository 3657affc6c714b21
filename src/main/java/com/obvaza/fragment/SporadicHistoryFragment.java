/*
 * Shows a repair component's history list for the current car under two header panes, one with the
 * component and car and one with the no-repairs label, and has no gauges. Each refresh pushes the
 * loaded component and history into the adapter. Refreshes come from component loading, resume and
 * completed syncs, with syncs counting only between onResume and onPause, while car selection goes
 * through onRefresh instead. Taps, long taps, the icon and the tutorial close button are handled
 * by separate listener classes that hold this fragment.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.RepairHistoryAdapter;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.ViewUtils;

public class SporadicHistoryFragment extends RepairComponentFragment implements SyncStatusListener {
    public static final String TAG = PeriodicHistoryFragment.class.getSimpleName();

    /**
     * SyncManager used to receive sync status updates
     */
    SyncManager syncManager = ServiceLocator.getSyncManager();

    RepairHistoryAdapter repairAdapter;
    ListView repairList;

    View tutorialView;

    /**
     * The car id is stored under ExtraId in the arguments bundle.
     */
    public static SporadicHistoryFragment newInstance(int carId) {
        SporadicHistoryFragment fragment = new SporadicHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraId", carId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onComponentLoaded(RepairComponent repairComponent) {
        // Reads the fields rather than the argument.
        refreshViews();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sporadic, rootView, false);

        tutorialView = view.findViewById(R.id._tutorial_layout);
        repairList = (ListView) view.findViewById(R.id._repair_list);
        // Both panes are non-selectable headers added before setAdapter, and the long-click
        // listener subtracts their count of two from positions.
        repairList.addHeaderView(createCarHeaderView(inflater), null, false);
        repairList.addHeaderView(createFooterView(inflater), null, false);
        setupAdapter();
        updateTutorial();
        return view;
    }


    /**
     * Header details including large car icon and name
     */
    private View createCarHeaderView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.header_periodic, repairList, false);

        ImageView icon = (ImageView) view.findViewById(R.id._car_icon);
        TextView title = (TextView) view.findViewById(R.id._title);
        TextView carName = (TextView) view.findViewById(R.id._car_text);
        TextView label = (TextView) view.findViewById(R.id._label);

        Car car = getCurrentCarManager().getCar();
        if (car != null) {
            carName.setText(car.getDisplayName());
        }
        // The header is filled once per view creation; refreshViews does not revisit it.
        label.setText(getString(R.string.label_service_details));

        if(repairComponent!=null){
            icon.setImageResource(RepairComponentRepository.getInstance().getIconResource(repairComponent.getRepairListId(), repairComponent.getTitle()));
            ServiceType serviceType = repository.findRepairType(repairComponent.getRepairListId());
            if (serviceType != null){
                title.setText(getString(serviceType.getDescriptionRes()));
            } else {
                title.setText(repairComponent.getTitle());
            }
            icon.setOnClickListener(new SporadicInfoClickListener(this));
        }

        ViewUtils.prepareView(label);

        return view;
    }


    /**
     * Footer details for no repairs completed
     */
    private View createFooterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.footer_repairs, repairList, false);

        TextView label = (TextView) view.findViewById(R.id._label);
        label.setText(getString(R.string.no_repairs_label));

        ViewUtils.prepareView(label);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration and reload happen here, and onPause removes the registration.
        syncManager.addListener(this);

        refreshViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        syncManager.removeListener(this);
    }

    @Override
    public void onCarSelected(Car car) {
        // Car selection goes through onRefresh in the base class, not through refreshViews.
        onRefresh();
    }

    private void setupAdapter() {
        repairAdapter = new RepairHistoryAdapter(getActivity(), repairComponent);
        repairList.setAdapter(repairAdapter);
        repairList.setOnItemLongClickListener(new SporadicItemLongClickListener(this));
        // Row taps go to RepairItemClickListener rather than the periodic variant.
        repairList.setOnItemClickListener(new RepairItemClickListener(this));
    }


    private void updateTutorial() {
        // The tutorial shows until its preference is set, and the close button is wired to
        // ReminderToggleClickListener.
        if (!TutorialPreferences.isSporadicHistoryTutorial()) {
            ViewUtils.prepareView(tutorialView);
            tutorialView.setVisibility(View.VISIBLE);
            tutorialView.findViewById(R.id._tutorial_close_button).setOnClickListener(new ReminderToggleClickListener(this));
        } else {
            tutorialView.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // Does nothing before the fragment is attached or before a component is loaded.
        if(isAdded() && repairComponent!=null) {
            repairAdapter.setHistory(repairComponent, repairHistory);
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch(status) {
            // Only COMPLETED triggers a refresh.
            case COMPLETED:
                refreshViews();
                break;
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only this tutorial's key re-runs updateTutorial.
        if ("PrefSporadicHistoryTutorial".equals(key)) {
            updateTutorial();
        }
    }
}
