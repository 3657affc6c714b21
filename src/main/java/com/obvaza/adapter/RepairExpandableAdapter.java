/*
 * Shows the sub-types of one repair component as an expandable list. Each sub-type is a group
 * header, and each group has exactly one child row holding an enable checkbox and, for custom
 * sub-types, a remove button. setComponent swaps the component and refreshes; with no component
 * the list is empty. Checkbox changes go through RepairCheckListener to the repository. Removals
 * go through DeleteClickListener2 to deleteSubType, which soft-deletes in the content provider and
 * then tells the collapse callback.
 */
package com.obvaza.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.CollapseListener;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.provider2.RepairListTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ToastUtils;

public class RepairExpandableAdapter extends BaseExpandableListAdapter
{
    Context context;

    RepairComponent component;

    RepairComponentRepository repairIconProvider = ServiceLocator.getRepairComponentRepository();

    /**
     * Optional; deleteSubType notifies it with the removed name when it is set.
     */
    CollapseListener callback;

    public void setCallback(CollapseListener callback)
    {
        this.callback = callback;
    }

    public void setComponent(RepairComponent component)
    {
        this.component = component;
        notifyDataSetChanged();
    }

    DateHelper dateFormatter = ServiceLocator.getDateHelper();

    UnitPreferences unitFormatter = ServiceLocator.getUnitPreferences();

    /**
     * Read from UnitPreferences once, when the adapter is constructed.
     */
    String distanceUnit;

    private CompoundButton.OnCheckedChangeListener checkListener = new RepairCheckListener(this);

    public RepairExpandableAdapter(Context context)
    {
        this.context = context;
        distanceUnit = unitFormatter.getCurrentDistanceLabel();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    /**
     * There is one child per group, the detail row for that group's sub-type, so getChildView
     * indexes sub-types by groupPosition and ignores childPosition.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_repair_expandable_detail, viewGroup, false);
        }
        View editButton = convertView.findViewById(R.id.remove_button);
        String temp = ((RepairComponentSubType) component.getSubTypes().get(groupPosition)).getName();

        // Only custom sub-types get a visible remove button. Each bind attaches a new listener
        // carrying the current name, so a recycled row never deletes the sub-type it showed
        // before.
        if (component.isCustomByName(temp))
        {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new DeleteClickListener2(this, temp));
        }
        else
        {
            editButton.setVisibility(View.GONE);
        }

        CompoundButton checkBox = (CompoundButton) convertView.findViewById(R.id.check_box);
        // Clearing the listener first keeps setChecked from reporting the bind to
        // RepairCheckListener as a user change and writing it to the repository.
        checkBox.setOnCheckedChangeListener(null);
        boolean isChecked = component.isEnabledByName(temp);
        checkBox.setChecked(isChecked);
        // RepairCheckListener passes this tag on as the sub-type name.
        checkBox.setTag(temp);
        checkBox.setOnCheckedChangeListener(checkListener);
        return convertView;
    }

    @Override
    public int getGroupCount()
    {
        return (component != null ? component.getSubTypes().size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return component.getSubTypes().get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_repair_expandable_header, viewGroup, false);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.group_title);

        String tempString = ((RepairComponentSubType) component.getSubTypes().get(groupPosition)).getName();
        titleView.setText(tempString);

        // Custom sub-types are drawn in light grey, built-in ones in off-white.
        if (component.isCustomByName(tempString))
            titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.light_grey));
        else
            titleView.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.off_white));

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    /**
     * Marks the sub-type deleted and dirty instead of removing its row, taking the car from the
     * car manager's selected car rather than from the component. For component 7, car 3 and name
     * Filter the clause is "RepairListID = 7 AND RepairCarId = 3 AND RepairServiceType =
     * 'Filter'". sqlEscapeString supplies the quotes and escapes any quote inside the name.
     */
    void deleteSubType(String name)
    {
        long carId = ServiceLocator.getCarManager().getSelectedCarId();
        ContentValues values = new ContentValues();
        values.put("RepairIsDelete", 1);
        values.put("RepairIsDirty", 1);
        String where = "RepairListID = " + component.getRepairListId() + " AND ";
        where += "RepairCarId = " + carId + " AND ";
        where += "RepairServiceType = " + DatabaseUtils.sqlEscapeString(name);

        int count = context.getContentResolver().update(RepairListTable.getContentUri("com.obvaza"), values,
                where, null);

        // The toast appears only when at least one row changed, but the callback below runs even
        // when none did.
        if (count > 0)
        {
            ToastUtils.showShortWithIcon(name + " deleted", R.drawable.ic_done_white);
        }

        if (callback != null)
            callback.onCollapse(name);
    }
}
