/*
 * Lists service check-ins. Each row shows a type icon and title, the date in the user's format,
 * the odometer converted to the preferred distance unit, and a flag when the item is pending.
 * Items and the selected subset are set separately and neither setter notifies the list, so the
 * caller must trigger a refresh. Selected items draw their distance text in the primary colour and
 * the rest in black.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.model.CheckIn;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class ServiceRecordAdapter extends BaseAdapter {

    private List<CheckIn> items, selectedItems;
    private Context context;
    /**
     * Allows at most one decimal and drops a trailing zero: 1234.56 shows as 1234.6, and 12.0
     * shows as 12.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    private int selectedTextColor, unselectedTextColor;

    public ServiceRecordAdapter(Context context) {
        this.context = context;
        // Both colours are resolved once here so getView does not look them up for each row.
        selectedTextColor = ContextCompat.getColor(context, R.color.primary);
        unselectedTextColor = ContextCompat.getColor(context, R.color.black);
    }

    public void setSelectedItems(List<CheckIn> selected) {
        this.selectedItems = selected;
    }

    public void setItems(List<CheckIn> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceRecordViewHolder holder;
        // Only a freshly inflated view creates a holder; a recycled view reuses the one stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_record_view, parent, false);
            holder = new ServiceRecordViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceRecordViewHolder) convertView.getTag();
        }

        CheckIn item = items.get(position);

        // A type outside 0 to 5 keeps resId 0, which leaves the icon empty, and keeps the default
        // title resource.
        int resId = 0, titleId = 2131624125;

        switch (item.getType()) {

            case 0:
                resId   = R.drawable.service_repair_button;
                titleId = R.string.service_repair_checkin;
                break;

            case 1:
                titleId = R.string.service_other_checkin;
                resId   = R.drawable.service_other_button;
                break;

            case 2:
                titleId = R.string.service_oil_change_checkin;
                resId   = R.drawable.service_oil_change_button;
                break;

            case 3:
                titleId = R.string.service_replacement_checkin;
                resId   = R.drawable.service_replacement_button;
                break;

            case 4:
                titleId = R.string.service_inspection_checkin;
                resId   = R.drawable.service_inspection_button;
                break;

            case 5:
                titleId = R.string.service_tire_change_checkin;
                resId   = R.drawable.service_tire_change_button;
                break;
        }

        holder.typeLabel.setText(titleId);
        holder.typeIcon.setImageResource(resId);
        holder.dateView.setText(DateHelper.getInstance().isoToUserDate(item.getDate()));
        // costView shows the odometer. The stored km value is converted to the preferred unit,
        // formatted, and joined with the unit label through the current_distance string.
        holder.costView.setText(context.getString(R.string.current_distance, decimalFormat.format(UnitPreferences.getInstance().toPreferredDistanceKm(item.getOdometer())),
                UnitPreferences.getInstance().getCurrentDistanceLabel()));
        holder.flagIcon.setVisibility(item.isPending()? View.VISIBLE: View.INVISIBLE);

        // Membership relies on CheckIn equality, and setSelectedItems must have been called before
        // the first bind.
        if (selectedItems.contains(item)) {
            holder.costView.setTextColor(selectedTextColor);
        } else {
            holder.costView.setTextColor(unselectedTextColor);
        }
        return convertView;
    }
}
