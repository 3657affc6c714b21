/*
 * Binds repair components to item_repair_component rows on top of RepairBaseAdapter, which holds
 * the component list, car, histories and display mode used here. Before rows are rebuilt, the
 * transmission component that does not match the car's transmission type is dropped. Each row
 * shows the component's icon, title, last service date, subtype and the distance since that
 * service. In one display mode the row instead shows edit controls and a checkbox whose changes
 * RepairEnabledListener writes to the content provider.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class RepairComponentAdapter extends RepairBaseAdapter
{
    public static final String TAG3 = "bg";

    /**
     * One listener instance serves every row; the row's repair list ID travels in the checkbox
     * tag.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new RepairEnabledListener(this);
    /**
     * Loaded from general_transmission_types. removeTransmissionMismatch compares the car's
     * transmission with entries 0 and 1, so the array needs at least two entries.
     */
    private String[] transmissionNames;

    public RepairComponentAdapter(Context context)
    {
        super(context);
        loadTransmissionNames(context);
    }

    public void loadTransmissionNames(Context context)
    {
        transmissionNames = context.getResources().getStringArray(R.array.general_transmission_types);
    }

    @Override
    protected boolean rebuildRows()
    {
        // Filtering runs first so the readiness check sees the pruned list; rows count as
        // buildable only when components, car and histories are all present.
        removeTransmissionMismatch(components);
        return components != null && car != null && histories != null;
    }

    public void removeTransmissionMismatch(List<RepairComponent> sortedDueComponents)
    {
        // A missing car or list, or an empty transmission string, leaves the list unchanged.
        if (car == null || sortedDueComponents == null)
            return;

        if (car.getTransmission() == null || car.getTransmission().length() < 1)
            return;

        // Remove the one transmission component that does not match the car's transmission type.
        for (RepairComponent component : sortedDueComponents)
        {
            // A car whose transmission equals entry 1 loses its TRANSMISSION_AUTO component; one
            // equal to entry 0 loses TRANSMISSION_MANUAL.
            if (component.getRepairListId() == ServiceType.TRANSMISSION_AUTO.getId()
                    && car.getTransmission().equals(transmissionNames[1]))
            {
                sortedDueComponents.remove(component);
                // Leaving the loop right after remove keeps the for-each iterator from advancing
                // over a list it did not modify itself, which for standard lists can throw
                // ConcurrentModificationException. It also means at most one component is removed
                // per call.
                break;
            }
            if (component.getRepairListId() == ServiceType.TRANSMISSION_MANUAL.getId()
                    && car.getTransmission().equals(transmissionNames[0]))
            {
                sortedDueComponents.remove(component);
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RepairComponentViewHolder viewHolder;
        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // from the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_repair_component, parent, false);
            ViewUtils.applyStyle(convertView);
            viewHolder = new RepairComponentViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.serviceDateView = (TextView) convertView.findViewById(R.id.menu_date);
            viewHolder.serviceTypeView = (TextView) convertView.findViewById(R.id.service_type);
            viewHolder.mileageView = (TextView) convertView.findViewById(R.id.mileage);
            viewHolder.editFrame = convertView.findViewById(R.id.edit_frame);
            viewHolder.deleteButton = convertView.findViewById(R.id.delete_button);
            viewHolder.summaryFrame = convertView.findViewById(R.id.summary_frame);
            viewHolder.summaryLabel = convertView.findViewById(R.id.menu_date);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (RepairComponentViewHolder) convertView.getTag();
        }

        RepairComponent item = components.get(position);
        RepairHistory itemHistory = getHistory(position);

        viewHolder.icon.setImageResource(RepairComponentRepository.getInstance().getIconResource(item.getRepairListId(), item.getTitle()));

        // Known service types use their localized description; otherwise the component's stored
        // title is shown.
        ServiceType st = componentRepository.findRepairType(item.getRepairListId());
        if (st != null)
        {
            viewHolder.titleView.setText(context.getString(st.getDescriptionRes()));
        }
        else
        {
            viewHolder.titleView.setText(item.getTitle());
        }

        if (itemHistory != null)
        {
            viewHolder.serviceDateView.setText(context.getResources().getString(R.string.repair_due_date_heading) + " " + getDateFormatter().isoToUserDate(itemHistory.getDate()));
        }
        else
        {
            viewHolder.serviceDateView.setText(context.getResources().getString(R.string.repair_due_date_heading) + " " + context.getResources().getString(R.string.contract_none));
        }

        if (itemHistory != null)
        {
            viewHolder.serviceTypeView.setText(itemHistory.getSubtype());
            // With distance unit 0 the distance since service is in miles, truncated toward zero:
            // 12,500 - 10,000 gives "2500 miles". Otherwise it is converted to kilometres and
            // rounded.
            if (activeCarId == 0)
            {
                viewHolder.mileageView.setText(((int) (car.getMileage() - itemHistory.getMileage())) + " miles");
            }
            else
            {
                viewHolder.mileageView.setText(Math.round(getUnitFormatter().milesToKilometers(car.getMileage() - itemHistory.getMileage())) + " km");
            }
        }
        else
        {
            // Without a service record the distance is the car's whole odometer reading, converted
            // to the preferred unit, rounded, and followed by that unit's label.
            viewHolder.serviceTypeView.setText(context.getResources().getString(R.string.contract_none));
            viewHolder.mileageView.setText(Math.round(getUnitFormatter().toPreferredDistanceKm(car.getMileage())) + " "
                    + getUnitFormatter().getCurrentDistanceLabel());
        }

        // When readOnly is false the edit controls are hidden but keep their space, and the
        // summary is shown. When it is true the reverse holds and the checkbox is bound.
        if (!readOnly)
        {
            // Hide the edit fields buttons.
            viewHolder.editFrame.setVisibility(View.INVISIBLE);
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);

            // Show the summary fields.
            viewHolder.summaryFrame.setVisibility(View.VISIBLE);
            viewHolder.summaryLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            // Show the edit fields buttons.
            viewHolder.editFrame.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);

            // Hide the summary fields.
            viewHolder.summaryFrame.setVisibility(View.INVISIBLE);
            viewHolder.summaryLabel.setVisibility(View.INVISIBLE);

            CompoundButton checkBox = (CompoundButton) convertView.findViewById(R.id.check_box);
            // Clearing the listener before setChecked stops the bind itself from firing
            // RepairEnabledListener. That would update the database and mark rows dirty although
            // the user changed nothing.
            checkBox.setOnCheckedChangeListener(null);
            boolean isChecked = item.hasEnabledSubType();
            checkBox.setChecked(isChecked);
            // The integer repair list ID becomes the tag that RepairEnabledListener puts into its
            // update's where clause.
            checkBox.setTag(item.getRepairListId());
            checkBox.setOnCheckedChangeListener(checkListener);

        }
        return convertView;
    }
}
