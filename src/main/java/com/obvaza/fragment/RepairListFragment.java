/*
 * Shows one repair component's entries for the current car as an expandable list, with a car
 * header, an info header and a footer button for adding a service. onCreateView builds the list
 * and the adapter, and refresh passes the loaded component to the adapter on load and on every
 * resume. Adding an entry runs from the footer button to the input dialog, then
 * ComponentPickCallback, then addRepairItem, which validates the text and inserts a row through
 * the content resolver. The tutorial bar is shown or hidden according to its preference and is
 * re-evaluated when that preference changes.
 */
package com.obvaza.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.adapter.RepairExpandableAdapter;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;
import com.obvaza.callback.MessageCallback;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.ViewUtils;

public class RepairListFragment extends RepairComponentFragment {
    public static final String TAG = PeriodicSettingsFragment.class.getSimpleName();

    ExpandableListView repairList;
    RepairExpandableAdapter adapter;
    View emptyView;
    /**
     * Position of the currently expanded group, or -1 when none; GroupExpandListener2 reads and
     * writes it.
     */
    int expandedGroup = -1;

    /**
     * The id is stored in the fragment arguments under ExtraId, so it survives when the system
     * recreates the fragment.
     */
    public static RepairListFragment newInstance(int id) {
        RepairListFragment fragment = new RepairListFragment();
        Bundle args = new Bundle();
        args.putInt("ExtraId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onComponentLoaded(RepairComponent component) {
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_list, container, false);

        // emptyView holds the tutorial bar and its close button, which updateEmptyView manages.
        emptyView = view.findViewById(R.id.border_bottom);

        repairList = (ExpandableListView)view.findViewById(R.id.list);
        repairList.setSelector(2131099861);
        // Headers and footer are added before setAdapter, which older ListView versions require.
        // Passing false for isSelectable means taps on the headers are not treated as list item
        // clicks.
        repairList.addHeaderView(createCarHeader(inflater), null, false);
        repairList.addHeaderView(createInfoHeader(inflater), null, false);
        repairList.addFooterView(createFooterButton(inflater));

        adapter = new RepairExpandableAdapter(getActivity());
        // Gives the adapter a CollapseAllListener so the adapter can ask for every group to be
        // collapsed.
        adapter.setCallback(loadRepairComponent());
        repairList.setAdapter(adapter);

        repairList.setOnGroupExpandListener(createGroupExpandListener());
        updateEmptyView();

        return view;
    }

    /**
     * Built once in onCreateView with the car and component present at that moment. The car name
     * is set only when a car is selected, and the icon, title and info click are set only when
     * repairComponent is already loaded.
     */
    private View createCarHeader(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.row_repair_car_header, repairList, false);
        ImageView iconView = (ImageView)view.findViewById(R.id.repair_icon);
        TextView repairNameView = (TextView)view.findViewById(R.id.repair_name);
        TextView carNameView = (TextView)view.findViewById(R.id.car_name);
        TextView notificationView = (TextView)view.findViewById(R.id.text);

        Car car = getCurrentCarManager().getCar();
        if (car != null) {
            carNameView.setText(car.getCarName());
        }

        notificationView.setText(getString(R.string.label_get_notifications));
        if (repairComponent != null) {
            iconView.setImageResource(RepairComponentRepository.getInstance().getIconResource(repairComponent.getRepairListId(), repairComponent.getTitle()));

            // Uses the localized description of the service type when the list id maps to one, and
            // otherwise falls back to the component title.
            ServiceType type = repository.findRepairType(repairComponent.getRepairListId());
            if (type != null) {
                repairNameView.setText(getString(type.getDescriptionRes()));
            } else {
                repairNameView.setText(repairComponent.getTitle());
            }

            iconView.setOnClickListener(new InfoClickListener2(this));
        }

        ViewUtils.applyStyle(notificationView);

        return view;
    }

    private View createInfoHeader(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.row_repair_info_header, repairList, false);
        TextView text = (TextView)view.findViewById(R.id.text);
        text.setText(getString(R.string.label_repair_info_header));

        ViewUtils.applyStyle(text);

        return view;
    }

    private View createFooterButton(LayoutInflater inflater) {
        Button button = (Button)inflater.inflate(R.layout.button_new, repairList, false);
        button.setOnClickListener(new AddRepairClickListener(this));
        return button;
    }

    private CollapseListener loadRepairComponent() {
        return new CollapseAllListener(this);
    }

    private ExpandableListView.OnGroupExpandListener createGroupExpandListener() {
        return new GroupExpandListener2(this);
    }

    final MessageCallback createComponentPickListener() {
        return new ComponentPickCallback(this);
    }

    /**
     * Checks run in this order: empty text, then no selected car, then an existing non-deleted row
     * with the same car, title and service type. Each failure shows a long toast and inserts
     * nothing. repairComponent must already be loaded because it is dereferenced without a check.
     */
    void addRepairItem(String serviceType) {
        // Only an empty string is rejected; text made only of spaces passes this check.
        if (serviceType.length() < 1) {
            Toast.makeText(getActivity(), getString(R.string.error_repair_service_type_empty), Toast.LENGTH_LONG).show();
            return;
        }

        Car car = getCurrentCarManager().getCar();
        if (car == null) {
            Toast.makeText(getActivity(), getString(R.string.error_repair_car_select), Toast.LENGTH_LONG).show();
            return;
        }
        if (isDuplicate(car, repairComponent.getTitle(), serviceType)) {
            Toast.makeText(getActivity(), getString(R.string.error_duplicate_repair_items), Toast.LENGTH_LONG).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put("RepairCarId", car.getCarId());
        values.put("RepairListID", repairComponent.getRepairListId());
        values.put("RepairListOrder", repairComponent.getStatus());
        // A new entry is marked custom, enabled and dirty, and not deleted.
        values.put("RepairIsCustom", 1);
        values.put("RepairIsEnabled", 1);
        values.put("RepairIsDirty", 1);
        values.put("RepairIsDelete", 0);
        values.put("RepairIsPeriodic", repairComponent.isFlagDefault() ? 1 : 0);
        // Both the interval and RepairIntervalReal start from the component's first interval
        // entry.
        values.put("RepairInterval", repairComponent.getIntervalAt(0));
        values.put("RepairIntervalReal", repairComponent.getIntervalAt(0));
        values.put("RepairIntEnabled", repairComponent.isListTypeOne() ? 1 : 0);
        values.put("RepairPeriodEnabled", repairComponent.isDisplayEnabled() ? 1 : 0);
        values.put("RepairPeriod", 2592000000L);
        values.put("RepairTitle", repairComponent.getTitle());
        values.put("RepairServiceType", serviceType);
        values.put("RepairUpdateRequired", 0);
        values.put("RepairResetInspection", 0);
        values.put("RepairDrawable", 0);
        values.put("RepairDesc", "");
        values.put("RepairInspectionEnabled", 0);
        values.put("RepairSeverityEnabled", 0);

        getActivity().getContentResolver().insert(RepairListTable.getContentUri("com.obvaza"), values);
    }

    /**
     * Both strings pass through sqlEscapeString, which wraps them in single quotes and doubles any
     * quote inside, so a title such as O'Ring stays one SQL literal. Rows flagged as deleted are
     * not counted, so a deleted item can be added again.
     */
    private boolean isDuplicate(Car car, String componentName, String serviceType) {
        String selection =
                "RepairCarId=" + car.getCarId() +
                        " AND RepairTitle=" + DatabaseUtils.sqlEscapeString(componentName) +
                        " AND RepairServiceType=" + DatabaseUtils.sqlEscapeString(serviceType) +
                        " AND RepairIsDelete=0";
        Cursor cursor = getActivity().getContentResolver().query(
                RepairListTable.getContentUri("com.obvaza"),
                RepairListTable.listIdProjection,
                selection,
                null,
                null);
        // moveToFirst returns true when at least one row matches, which means the entry is a
        // duplicate.
        boolean ret = cursor.moveToFirst();
        cursor.close();

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        adapter.setComponent(repairComponent);
    }

    /**
     * The bar stays visible until the tutorial preference is true. Its close button sets that
     * preference through TutorialClickListener, and onPreferenceChanged then calls this method
     * again, which hides the bar.
     */
    private void updateEmptyView() {
        if (!TutorialPreferences.isSporadicSettingsTutorial()) {
            ViewUtils.applyStyle(emptyView);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.close).setOnClickListener(new TutorialClickListener(this));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only the tutorial key triggers an update; other preference changes are ignored.
        if ("PrefSporadicSettingsTutorial".equals(key)) {
            updateEmptyView();
        }
    }

    @Override
    public void onCarSelected(Car car) {
    }

}
