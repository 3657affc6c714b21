/*
 * Runs an expandable list of one repair component's subtypes: each subtype is a group row with
 * exactly one child row of edit controls. setComponent swaps the component and redraws; with no
 * component the list is empty. A group row shows the subtype name, colored by whether the subtype
 * is custom, and its distance interval, time period or both, depending on the component's flags. A
 * child row has a delete button for custom subtypes, mileage and time buttons that open input
 * dialogs, and an enable checkbox. Each control works through a small listener class that calls
 * back into saveInterval, deleteSubType or the repository.
 */
package com.obvaza.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.MessageCallback;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.util.Locale;

/**
 * Repair Sub Type adapter for Repair->[Component] screen.
 */
public class RepairSubTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setComponent is called; while it is null, getGroupCount reports 0 groups.
     */
    RepairComponent component;
    RepairComponentRepository resolver = ServiceLocator.getRepairComponentRepository();
    private DateHelper timeFormatter = ServiceLocator.getDateHelper();
    /**
     * IntervalSaveCallback also uses this converter to turn the entered number into the stored
     * interval.
     */
    UnitPreferences unitConverter = ServiceLocator.getUnitPreferences();
    /**
     * Read once in the constructor for group rows; child rows read the label again on each bind.
     */
    private String unitLabel;
    Context context;
    /**
     * One listener serves every child row; the subtype name in each checkbox's tag tells it which
     * row changed.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new SubTypeCheckListener(this);

    /**
     * Initializes a new instance of {@code RepairSubTypeAdapter}
     *
     * @param context The current context
     */
    public RepairSubTypeAdapter(Context context) {
        super();
        this.context = context;
        this.unitLabel = this.unitConverter.getCurrentDistanceLabel();
    }


    /**
     * Sets the component
     *
     * @param component Component for which to show the SubType list.
     */
    public void setComponent(RepairComponent component) {
        // notifyDataSetChanged makes the list rebuild its groups from the new component.
        this.component = component;
        notifyDataSetChanged();
    }

    /**
     * Groups and children carry no data objects or ids. Rows are built straight from the component
     * by position.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Every subtype has exactly one child row: its detail controls.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return component.getSubTypes().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return component != null ? component.getSubTypes().size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        SubTypeViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.subtype_item, parent, false);
            holder = new SubTypeViewHolder(this, view);
            view.setTag(holder);
            ViewUtils.styleView(view);
        } else {
            holder = (SubTypeViewHolder) view.getTag();
        }
        final String subType = ((RepairComponentSubType) component.getSubTypes().get(groupPosition))
                .getName();
        final double interval = component.getIntervalAt(groupPosition);
        final long period = component.getPeriodAt(groupPosition);

        // Custom subtypes use the overdue_primary color; built-in ones use out_range.
        if (this.component.isCustomByName(subType)) {
            holder.nameText.setTextColor(ContextCompat.getColor(this.context,
                    R.color.overdue_primary));
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(this.context,
                    R.color.out_range));
        }
        holder.nameText.setText(subType);

        // With both flags set, the rounded distance and label are followed by " or" and the short
        // period. With one flag only that figure shows, and with neither flag both texts are
        // hidden.
        if (this.component.isListTypeOne() && this.component.isDisplayEnabled()) {
            holder.intervalText
                    .setText(String.valueOf(Math.round(this.unitConverter
                                    .toPreferredDistanceKm(interval)))
                            + unitLabel + " or"
                    );
            holder.timeText.setText(timeFormatter.formatDurationShort(period));
            holder.intervalText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
        } else if (this.component.isListTypeOne()) {
            holder.intervalText
                    .setText(String.valueOf(Math.round(this.unitConverter
                                    .toPreferredDistanceKm(interval)))
                            + unitLabel);
            holder.intervalText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
        } else if (this.component.isDisplayEnabled()) {
            holder.timeText.setText(timeFormatter.formatDurationShort(period));
            holder.intervalText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.intervalText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
        }

        return view;
    }


    public View getChildView(final int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {

            v = LayoutInflater.from(this.context).inflate(
                    R.layout.subtype_detail_view, viewGroup, false);
        }
        // Only custom subtypes get a delete button, bound to this subtype's name.
        final View deleteBtn = v.findViewById(R.id.delete_btn);
        final String subType = ((RepairComponentSubType) component.getSubTypes().get(i)).getName();

        if (this.component.isCustomByName(subType)) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new SubTypeClickListener(this, subType));
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        final Button plusMilBtn = (Button) v.findViewById(R.id.plus_miles_btn);

        bindMileageButton(plusMilBtn, i);
        final Button plusTimeBtn = (Button) v.findViewById(R.id.plus_time_btn);
        bindTimeButton(plusTimeBtn, i);

        final TextView slash = (TextView) v.findViewById(R.id.slash);
        slash.setText(this.unitConverter.getCurrentDistanceLabel());
        final CompoundButton checkBox = (CompoundButton) v.findViewById(R.id.checkBox);
        // The listener is detached during setChecked, so rebinding a recycled row does not call
        // the repository.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(component.isEnabledByName(subType));
        checkBox.setTag(subType);
        checkBox.setOnCheckedChangeListener(checkListener);

        return v;

    }

    /**
     * The listeners use this to turn their stored position into the subtype name.
     */
    String getSubTypeName(int groupPosition) {

        return ((RepairComponentSubType) component.getSubTypes().get(groupPosition)).getName();
    }

    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Shows the interval rounded after conversion to the preferred unit. The listener keeps the
     * position, not the value, so the prompt reads the current interval when it opens.
     */
    private void bindMileageButton(Button button, int position) {
        double interval = component.getIntervalAt(position);
        interval = unitConverter.toPreferredDistanceKm(interval);
        button.setText(String.valueOf(Math.round(interval)));
        button.setOnClickListener(new MileageClickListener(this, position));
    }

    private void bindTimeButton(Button b, int position) {
        final long ms = component.getPeriodAt(position);
        b.setText(timeFormatter.describeDuration(ms));
        b.setOnClickListener(new TimeClickListener(this, position));
    }

    /**
     * The prompt names the subtype and the long unit label in lower case, and shows the current
     * interval rounded in the preferred unit.
     */
    final String buildIntervalPrompt(int position) {
        return "Enter the new mileage interval for the type, "
                + getSubTypeName(position)
                + ", in " + unitConverter.getCurrentDistanceLongLabel().toLowerCase(Locale.getDefault())
                + "\nPrevious value: " +
                Math.round(unitConverter.toPreferredDistanceKm(component
                        .getIntervalAt(position)))
                + unitConverter.getCurrentDistanceLabel();
    }


    final MessageCallback createSaveCallback(int position) {
        return new IntervalSaveCallback(this, position);
    }

    /**
     * Updates the provider rows that match the selected car, this component and the given subtype.
     * sqlEscapeString quotes the name, so an apostrophe in it is matched as text. Both interval
     * columns get the new value and the rows are marked enabled and dirty. The in-memory component
     * then gets the same value, so the list matches what was stored.
     */
    void saveInterval(String subType, double newInterval) {
        final long carId = ServiceLocator.getCarManager().getSelectedCarId();
        String where = "RepairCarId=" + carId;
        where = where + " AND RepairListID=" + this.component.getRepairListId();
        where = where + " AND RepairServiceType = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(subType));
        final ContentValues values = new ContentValues();
        values.put("RepairInterval", newInterval);
        values.put("RepairIntervalReal", newInterval);
        values.put("RepairIntEnabled", 1);
        values.put("RepairIsDirty", 1);
        getActivity()
                .getContentResolver()
                .update(RepairListTable.getContentUri("com.obvaza"), values,
                        where, null);
        component.setIntervalByName(subType, newInterval);
    }

    /**
     * Sets the delete and dirty flags on the matching provider rows. The toast appears only when
     * at least one row was updated.
     */
    void deleteSubType(String subType) {
        long carId = ServiceLocator.getCarManager().getSelectedCarId();
        final ContentValues values = new ContentValues();
        values.put("RepairIsDelete", 1);
        values.put("RepairIsDirty", 1);
        String where = "RepairListID = " + this.component.getRepairListId() + " AND ";
        where = where + "RepairCarId = " + carId + " AND ";
        where = where + "RepairServiceType = "
                + DatabaseUtils.sqlEscapeString(subType);
        final int deletedRows = getActivity().getContentResolver().update(
                RepairListTable.getContentUri("com.obvaza"), values, where, null);

        if (deletedRows > 0) {
            android.widget.Toast.makeText(getActivity(), subType + " deleted",
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires the adapter's context to be a BaseActivity, or the cast throws.
     */
    final BaseActivity getActivity() {
        return (BaseActivity) context;
    }


}
