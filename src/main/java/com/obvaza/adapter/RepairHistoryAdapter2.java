/*
 * Lists repair history entries as rows of column_info_row_2, with an icon from the matching
 * RepairComponent. setData supplies both the component list and the history list, and rows exist
 * only once both are set. getView searches later list entries for an earlier repair of the same
 * type. From that match it shows the distance and the months and days since then. newRowView
 * inflates a row and caches its views in a RepairHistoryRowHolder tag for reuse.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class RepairHistoryAdapter2 extends BaseAdapter {
    public static final String TAG = "w";
    private List<RepairComponent> components;
    private UnitPreferences unitPreferences;
    private DateHelper formatter;
    private int distanceUnitMode;
    private List<RepairHistory> histories;
    /**
     * Holds the selected currency code, which is appended after the cost amount.
     */
    private String unitLabel;
    private DecimalFormat distanceFormat = new DecimalFormat("#.#");
    private RepairComponentRepository iconProvider = ServiceLocator.getRepairComponentRepository();
    Context context;

    public RepairHistoryAdapter2(Context context) {
        this.context = context;
        this.unitPreferences = ServiceLocator.getUnitPreferences();
        this.formatter = ServiceLocator.getDateHelper();
        this.distanceUnitMode = this.unitPreferences.getCurrentDistanceUnit();
        unitLabel = ServiceLocator.getCurrencyManager().getSelectedCurrencyCode();
    }

    /**
     * Either list may be replaced here. notifyDataSetChanged makes the list rebind its rows
     * against the new pair.
     */
    public void setData(List<RepairComponent> components, List<RepairHistory> items) {
        this.components = components;
        this.histories = items;
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive title match that returns the first component found, or null when none has
     * that title.
     */
    public RepairComponent findComponentByName(String title) {
        for (RepairComponent component : components) {
            if (component.getTitle().equalsIgnoreCase(title)) {
                return component;
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        // The row count is the history size, but it stays 0 until both lists have been supplied.
        if (components != null && histories != null) {
            return histories.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return histories.get(position).getHistoryId();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public View getView(final int position, View view2, ViewGroup parent) {
        View view;

        if (view2 == null) {
            view = newRowView(parent);
            ViewUtils.applyStyle(view);
        } else {
            view = view2;
        }
        final RepairHistoryRowHolder holder = (RepairHistoryRowHolder) view.getTag();
        RepairHistory entry = histories.get(position);
        String dateString = entry.getDate();
        String note = entry.getNote();
        double cost = entry.getCost();
        double mileage = entry.getMileage();
        String type = entry.getType();
        String typeTitle = entry.getSubtype();
        String location = entry.getLocation();
        boolean isSynced = entry.isSynced();

        // Find mileage of the previous same type
        String[] result = findPreviousMileage(type, position);

        String sysNote = entry.getSysNote();
        // The stored system note is rewritten by the history manager, and the view is hidden when
        // the result is empty.
        sysNote = ServiceLocator.getRepairHistoryManager().getOdometerOffsetText(sysNote);
        if (!StringUtils.isEmpty(sysNote)) {
            holder.sysNoteText.setText(sysNote);
            holder.sysNoteText.setVisibility(View.VISIBLE);
        }
        else {
            holder.sysNoteText.setVisibility(View.GONE);
        }

        // A month is counted as 30 days
        final long msInMonth = 30L * 24 * 60 * 60 * 1000;
        // Equals 86,400,000, which still fits in an int before it is widened to long.
        final long msInDay = 60 * 60 * 24 * 1000;

        long time = 0L;
        int month = 0;
        int days = 0;
        double mile = 0;
        Date current = formatter.parseDate(dateString);
        // Elapsed time is split into 30-day months and leftover days. For example, 75 days gives
        // month 2 and then 15 days. Distance is the current mileage minus the match's mileage,
        // parsed back from its string form.
        if (result != null) {
            Date date = formatter.parseDate(result[1]);
            time = current.getTime() - date.getTime();
            month = (int) (time / msInMonth);
            time -= (month * msInMonth);

            days = (int) (time / msInDay);
            mile = mileage - Double.parseDouble(result[0]);
        }

        // Rows with the subtype "Auto Generated" get a different background from all other rows.
        if ("Auto Generated".equals(typeTitle))
            holder.container.setBackgroundResource(R.drawable.bg_repair_history);
        else
            holder.container.setBackgroundResource(R.drawable.bg_repair_history_p);

        // A known service type shows its localized description resource. Otherwise the raw type
        // string is shown.
        ServiceType matched = iconProvider.findRepairTypeByName(type);
        if (matched != null) {
            holder.nameText.setText(matched.getDescriptionRes());
        }
        else {
            holder.nameText.setText(type);
        }
        holder.subtypeText.setText(typeTitle);
        holder.dateText.setText(formatter.isoToUserDate(dateString));
        holder.noteText.setText(note);
        // A zero cost hides the label. String.valueOf prints doubles such as 120 as "120.0".
        if (cost != 0) {
            holder.costText.setVisibility(View.VISIBLE);
            holder.costText.setText(context.getString(R.string.repair_cost) + " " + String.valueOf(cost) + " " + unitLabel);
        }
        else
            holder.costText.setVisibility(View.GONE);

        // The duration is hidden when no earlier match exists, and also when both dates are the
        // same instant. A single day prints "1 Day", and zero prints "0 Day".
        if (time == 0)
            holder.durationText.setVisibility(View.GONE);
        else {
            String months = (month != 0 ? String.valueOf(month) + " Month " : "");
            String d = String.valueOf(days) + (days > 1 ? " Days" : " Day");
            String monthDays = months + d;
            String elapsedTime = unitPreferences.formatDistance(mile) + " / " + monthDays;
            holder.durationText.setText(elapsedTime);
            holder.durationText.setVisibility(View.VISIBLE);
        }

        if (isSynced) {
            holder.syncIcon.setVisibility(View.VISIBLE);
        } else {
            holder.syncIcon.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(location)) {
            holder.locationText.setVisibility(View.GONE);
        } else {
            holder.locationText.setText(location);
            holder.locationText.setVisibility(View.VISIBLE);
        }
        // Mode 0 shows miles. Any other mode converts the stored mileage to kilometers.
        if (distanceUnitMode == 0) {
            String distance = distanceFormat.format(mileage) + " mi";
            holder.mileageText.setText(distance);
        } else {
            String distance = distanceFormat.format(unitPreferences.milesToKilometers(mileage)) + " km";
            holder.mileageText.setText(distance);
        }

        // Falls back to a generic info icon when no component has this row's type as its title.
        RepairComponent component = findComponentByName(type);
        if (component != null) {
            holder.componentIcon.setImageResource(RepairComponentRepository.getInstance().getIconResource(component.getRepairListId(), component.getTitle()));
        }
        else {
            holder.componentIcon.setImageResource(R.drawable.btn_info_01_n);
        }
        return view;
    }

    /**
     * Inflates without attaching to the parent and caches every view in the holder. getView reads
     * that holder from the tag.
     */
    private View newRowView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.column_info_row_2, parent, false);
        RepairHistoryRowHolder holder = new RepairHistoryRowHolder(this);
        holder.container = (ViewGroup) view.findViewById(R.id.container_histories);
        holder.componentIcon = (ImageView) view.findViewById(R.id.repair_component_icon);
        holder.syncIcon = (ImageView) view.findViewById(R.id.sync_icon);
        holder.dateText = (TextView) view.findViewById(R.id.repair_date);
        holder.nameText = (TextView) view.findViewById(R.id.repair_component_name);
        holder.subtypeText = (TextView) view.findViewById(R.id.repair_component_type);
        holder.mileageText = (TextView) view.findViewById(R.id.repair_mileage);
        holder.sysNoteText = (TextView) view.findViewById(R.id.sys_note);
        holder.noteText = (TextView) view.findViewById(R.id.note);
        holder.costText = (TextView) view.findViewById(R.id.cost);
        holder.locationText = (TextView) view.findViewById(R.id.location);
        holder.durationText = (TextView) view.findViewById(R.id.duration);
        view.setTag(holder);
        return view;
    }

    /**
     * Resolves the component for the row at index by its type title, returning null if none
     * matches.
     */
    public RepairComponent findComponentAt(int index) {
        String title = histories.get(index).getType();

        return findComponentByName(title);
    }

    // Looping to find same type of repair history previous to this one
    private String[] findPreviousMileage(String title, int pos) {
        RepairComponentRepository provider = RepairComponentRepository.getInstance();
        for (int i = pos + 1; i < histories.size(); i++) {
            RepairHistory repairHistory = histories.get(i);
            String type = repairHistory.getType();
            String subtype = repairHistory.getSubtype();
            if (title.equalsIgnoreCase(type)
                && !provider.containsServiceName(subtype)) {

                // Found it
                String mileage = repairHistory.getMileage() + "";
                String date = repairHistory.getDate() + "";
                return new String[] {mileage, date};
            }
        }

        return null;
    }
}
