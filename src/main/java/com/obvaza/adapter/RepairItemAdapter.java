/*
 * Builds the rows of the repair screen's component list, one per repair component, each paired
 * with its latest service history. rebuildRows starts an IntervalLoader; its
 * IntervalsLoadedListener stores per-component percentages and redraws the list. getView draws
 * either a summary row or a detail row. A detail row compares distance driven and time passed
 * since the last service with the component's interval and period, and shows the remaining share
 * as a percentage and a colored gauge. When readOnly is set, the row shows a checkbox instead,
 * handled by ComponentCheckListener together with setComponentChecked.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.IntervalLoader;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * List view adapter for showing the maintenance items on the Repair Screen.
 */
public class RepairItemAdapter extends RepairBaseAdapter {
    public static final String TAG2 = "av";
    /**
     * Keeps at most two decimals: 12.5 prints as 12.5 and 3.456 as 3.46.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Keyed by repair list id and replaced by IntervalsLoadedListener once loading finishes. Until
     * then lookups return null, and periodic rows show ---.
     */
    SparseArray<Double> percentages = new SparseArray<Double>();
    /**
     * Source of icons, service types and subtypes for the rows.
     */
    private RepairComponentRepository iconResolver = RepairComponentRepository.getInstance();
    /**
     * One listener serves every checkbox row; each checkbox tells it which component it belongs to
     * through its tag.
     */
    private android.widget.CompoundButton.OnCheckedChangeListener checkListener = new ComponentCheckListener(this);

    /**
     * Initializes a new instance of {@code RepairItemAdapter}
     *
     * @param context The current context
     */
    public RepairItemAdapter(Context context) {
        super(context);
    }

    /**
     * Returns true only when components, car, histories and fuels are all set. The loader's
     * percentages arrive later through IntervalsLoadedListener, which redraws the list.
     */
    @Override
    protected boolean rebuildRows() {
        boolean success = (components != null) && (car != null) && (histories != null) && (fuels != null);

        IntervalLoader intervalLoader = new IntervalLoader(car, components, histories, fuels);
        intervalLoader.load(new IntervalsLoadedListener(this));

        return success;
    }

    /**
     * The title comes from the service type's description when the repository finds a type for the
     * component, and from the component's own title otherwise. The detail line falls back to the
     * no-data text when there is no history.
     */
    private View bindSummaryRow(View view, RepairComponent component, RepairHistory history) {
        final ImageView iconView = (ImageView) view.findViewById(R.id.icon_imageView);
        final TextView titleText = (TextView) view.findViewById(R.id.title_textView);
        final TextView detailText = (TextView) view.findViewById(R.id.detail_textView);
        iconView.setImageResource(iconResolver.getIconResource(component.getRepairListId(),
            component.getTitle()));
        final ServiceType type = iconResolver.findRepairType(component.getRepairListId());

        if (type != null) {
            titleText.setText(this.context.getString(type.getDescriptionRes()));
        } else {
            titleText.setText(component.getTitle());
        }
        final String lastData = context.getResources().getString(R.string.last) + " ";

        if (history != null) {
            detailText.setText(lastData + getDateFormatter().isoToUserDate(history.getDate()));
        } else {
            detailText.setText(lastData + context.getResources().getString(R.string.no_data));
        }

        return view;
    }


    /**
     * Row type 1 uses the compact summary layout. Every other type uses the full detail layout,
     * whose views are cached in a RepairItemHolder.
     */
    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        final RepairComponent repairComponent = this.components.get(position);
        // Latest service of this component for the current car. Its subtype, date and mileage
        // drive the detail row.
        final RepairHistory repairHistory = this.carManager.getLatestComponentService(car,
                repairComponent, histories);
        final int type = getItemViewType(position);

        if (type == 1) {
            View v = view;

            if (v == null) {
                v = inflater.inflate(R.layout.listitem_repair_summary, parent, false);
            }
            // Summary rows are restyled on every bind; detail rows are styled only when first
            // inflated.
            ViewUtils.styleView(v);

            return bindSummaryRow(v, repairComponent, repairHistory);
        }
        RepairItemHolder holder = null;
        View v = view;

        // A holder is created only when a row is inflated. A recycled row brings its holder back
        // through its tag.
        if (view == null) {
            v = inflater.inflate(R.layout.repair_list_item_row, parent, false);
            ViewUtils.styleView(v);
            holder = new RepairItemHolder(this);
            holder.iconView = (ImageView) v.findViewById(R.id.repair_main_menu_icon);
            holder.titleText = (TextView) v.findViewById(R.id.repair_main_menu_title);
            holder.detailText = (TextView) v.findViewById(R.id.repair_main_menu_description);
            holder.typeLabel = (TextView) v.findViewById(R.id.repair_main_menu_label);
            holder.mileageText = (TextView) v.findViewById(R.id.mileage_textView);
            holder.dateText = (TextView) v.findViewById(R.id.time_textView);
            holder.progressIcon = (ImageView) v.findViewById(R.id.progress_imageView);
            holder.badgeIcon = (ImageView) v.findViewById(R.id.repair_main_menu_image);
            holder.statusIcon = (ImageView) v.findViewById(R.id.status_image);
            holder.changeText = (TextView) v.findViewById(R.id.change_val);
            holder.percentText = (TextView) v.findViewById(R.id.percent_textView);
            holder.toggleLayout = v.findViewById(R.id.toggle_layout);
            holder.checkLayout = v.findViewById(R.id.check_layout);
            holder.infoLayout = v.findViewById(R.id.info_layout);
            holder.progressLayout = v.findViewById(R.id.progress_layout);
            v.setTag(holder);
        } else {
            holder = (RepairItemHolder) v.getTag();
        }
        // isDisplayEnabled alone selects the time-only layout, isListTypeOne alone the
        // mileage-only layout, and any other mix shows both.
        final boolean isMaintenanceSchedule = repairComponent.isListTypeOne();
        final boolean isTimeRelated = repairComponent.isDisplayEnabled();
        final ServiceType serviceType = this.componentRepository.findRepairType(repairComponent.getRepairListId());

        if (serviceType != null) {
            holder.titleText.setText(this.context.getString(serviceType.getDescriptionRes()));
        } else {
            holder.titleText.setText(repairComponent.getTitle());
        }
        holder.iconView
            .setImageResource(componentRepository.getIconResource(repairComponent.getRepairListId(),
                repairComponent.getTitle()));

        // The interval comes from the subtype recorded in the latest history for this car. When
        // that subtype is not found, the component's primary subtype supplies it.
        final RepairComponentSubType subType = iconResolver.findSubType(car.getCarId(), repairComponent.getRepairListId(),
            repairHistory.getSubtype());
        double interval = 0;

        if (subType != null) {
            interval = subType.getInterval();
        } else {
            interval = repairComponent.getPrimarySubType().getInterval();
        }
        double exactPercentage = (double) 0;

        // Only periodic components show the change text. For them the interval is first replaced
        // by the result of applyComponentWear, which uses the car, histories and fuels.
        if (!repairComponent.isPeriodicFlag()) {
            holder.changeText.setVisibility(View.INVISIBLE);
        } else {
            interval = this.carManager.applyComponentWear(car, repairComponent,
                interval, histories,
                getFuels());
            final Double percentTextValue = this.percentages.get(repairComponent.getRepairListId(),
                (Double) null);

            // A value of -3.456 shows as -3.46%, 12.5 as +12.5%, zero as 0%, and a missing entry
            // as ---.
            if (percentTextValue != null) {

                if (percentTextValue < (double) 0) {
                    final Double a2 = Math.abs((double) percentTextValue);
                    holder.changeText.setText("-" + decimalFormat.format(a2) +
                        "%");
                } else if (percentTextValue == (double) 0) {
                    holder.changeText.setText("0%");
                } else if (percentTextValue > (double) 0) {
                    final Double a2 = Math.abs((double) percentTextValue);
                    holder.changeText.setText("+" + decimalFormat.format(a2) +
                        "%");
                }
            } else {
                holder.changeText.setText("---");
            }
            holder.changeText.setVisibility(View.VISIBLE);
        }
        holder.typeLabel.setText(repairHistory.getSubtype());
        final String lastText2 = context.getResources().getString(R.string.last) + " ";

        if (StringUtils.isEmpty(repairHistory.getDate())) {
            holder.detailText.setText(lastText2 +
                context.getString(
                    R.string.no_last_date));
        } else {
            holder.detailText.setText(lastText2 +
                getDateFormatter().isoToUserDate(repairHistory.getDate()));
        }
        int mileagePercent = 0;
        int displayPercent = 0;

        if (isTimeRelated && !isMaintenanceSchedule) {
            holder.dateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_active, 0, 0, 0);
            holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.in_range));
            holder.dateText.setVisibility(View.VISIBLE);
            holder.mileageText.setVisibility(View.GONE);

            if ((repairHistory.getDate() != null) && (repairHistory.getDate().length() > 0)) {
                final Date date = getDateFormatter().parseDate(repairHistory.getDate());
                final Date date2 = new Date(System.currentTimeMillis());

                if (date != null) {
                    // Remaining share of the period. With a 100-day period and 25 days since the
                    // service, exactPercentage is 1 - 25/100 = 0.75 and displayPercent is 75. Past
                    // the period the share goes negative, and only the shown percent is clamped to
                    // 0.
                    exactPercentage = 1.0 - (double) (date2.getTime() - date.getTime())
                        / repairComponent.getPeriodByName(repairHistory.getSubtype());
                    displayPercent = (int) (exactPercentage * 100.0);

                    if (displayPercent <= 0) {
                        displayPercent = 0;
                    }
                    // Time left until the period ends, in milliseconds: service date plus period
                    // minus now, which is 75 days in the example above.
                    final long duration = date.getTime()
                        + repairComponent.getPeriodByName(repairHistory.getSubtype())
                        - date2.getTime();
                    holder.dateText.setText(getDateFormatter().formatDurationShort(duration));
                } else {
                    holder.dateText.setText(context.getString(R.string.time_no_data));
                    displayPercent = 0;
                }
            } else {
                // Without a service date, displayPercent and exactPercentage stay 0, so the gauge
                // below shows the overdue state.
                holder.dateText.setText(context.getString(R.string.time_no_data));
            }
        } else if (!isTimeRelated && isMaintenanceSchedule) {
            holder.dateText.setVisibility(View.GONE);
            holder.mileageText.setVisibility(View.VISIBLE);
            holder.mileageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_active, 0, 0, 0);
            holder.mileageText.setTextColor(ContextCompat.getColor(context, R.color.in_range));

            // A service recorded at or above the car's current mileage counts as fully remaining.
            if (repairHistory.getMileage() >= car.getMileage()) {
                exactPercentage = 1.0;
                displayPercent = 100;
            } else if (car.getMileage() - repairHistory.getMileage() > interval) {
                displayPercent = 0;
            } else {
                // With interval 5000, the car at 12000 and the last service at 10000, the result
                // is (5000 - 2000) / 5000 = 0.6, shown as 60%.
                final double percentage = (interval - (car.getMileage() - repairHistory.getMileage())) / interval;

                if (!(percentage < (double) 0)) {
                    exactPercentage = percentage;
                }
                displayPercent = (int) (exactPercentage * 100);
            }

            // Distance unit 0 shows miles. Any other unit shows both figures converted to
            // kilometres.
            if (activeCarId == 0) {
                // Shows distance since the service over the interval, each rounded, for example
                // 2000/5000 miles.
                holder.mileageText.setText(Math.round(car.getMileage()
                    - repairHistory.getMileage())
                    + "/" + Math.round(interval) + " miles");
            } else {
                holder.mileageText.setText(Math.round(getUnitFormatter()
                    .milesToKilometers(car
                        .getMileage()
                        - repairHistory.getMileage()))
                    + "/" +
                    String
                        .valueOf(Math.round(getUnitFormatter()
                            .milesToKilometers(interval)))
                    + " km");
            }
        } else {
            // Both texts are shown. The mileage share is worked out first, as in the mileage-only
            // branch, and then compared with the time share.
            holder.dateText.setVisibility(View.VISIBLE);
            holder.mileageText.setVisibility(View.VISIBLE);

            if (repairHistory.getMileage() >= car.getMileage()) {
                mileagePercent = 100;
                exactPercentage = 1.0;
            } else if (car.getMileage() - repairHistory.getMileage() > interval) {
                mileagePercent = 0;
                exactPercentage = 0.0;
            } else {
                double percentage = (interval - (car.getMileage() - repairHistory
                    .getMileage()))
                        / interval;

                if (percentage < (double) 0) {
                    percentage = (double) 0;
                }
                mileagePercent = (int) (percentage * (double) 100);
                exactPercentage = percentage;
            }
            // True when the mileage, not the elapsed time, is the limiting factor
            boolean isMileage = true;

            if ((repairHistory.getDate() != null) &&
                (repairHistory.getDate().length() > 0)) {
                final Date date = getDateFormatter().parseDate(repairHistory.getDate());
                final Date date2 = new Date(System.currentTimeMillis());
                long duration = 0L;

                if (date != null) {
                    duration = date.getTime()
                        + repairComponent.getPeriodByName(repairHistory.getSubtype())
                        - date2.getTime();
                    double remainingTimePercentage = ((double) 1) - (double) (date2.getTime() - date.getTime())
                        / repairComponent.getPeriodByName(repairHistory.getSubtype());

                    // The smaller remaining share wins. A mileage share of 0.6 and a time share of
                    // 0.4 give exactPercentage 0.4, isMileage false and 40%.
                    if (remainingTimePercentage < exactPercentage) {
                        exactPercentage = remainingTimePercentage;
                        isMileage = false;
                    }
                    displayPercent = (int) (exactPercentage * (double) 100);

                    // The shown percent never exceeds the mileage percent and never drops below 0.
                    if (displayPercent >= mileagePercent) {
                        displayPercent = mileagePercent;
                    }
                    if (displayPercent <= 0) {
                        displayPercent = 0;
                    }
                } else {
                    // If the date cannot be parsed, only the mileage share counts.
                    displayPercent = mileagePercent;
                }

                // The limiting measure gets the active indicator and the in-range color; the other
                // gets the inactive indicator and the out-range color.
                if (isMileage) {
                    holder.dateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_inactive, 0, 0, 0);
                    holder.mileageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_active, 0, 0, 0);
                    holder.mileageText.setTextColor(ContextCompat.getColor(context, R.color.in_range));
                    holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.out_range));
                } else {
                    holder.mileageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_inactive, 0, 0, 0);
                    holder.dateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_active, 0, 0, 0);
                    holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.in_range));
                    holder.mileageText.setTextColor(ContextCompat.getColor(context, R.color.out_range));
                }

                // When the period has already passed, or the date could not be parsed, duration is
                // 0 or less and the no-data time text is shown.
                if (duration > 0L) {
                    holder.dateText.setText(getDateFormatter().formatDurationShort(duration));
                } else {
                    holder.dateText.setText(context.getString(R.string.time_no_data));
                }
            } else {
                // With no service date, mileage is treated as the limiting measure.
                holder.dateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_inactive, 0, 0, 0);
                holder.mileageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_indicator_active, 0, 0, 0);
                holder.mileageText.setTextColor(ContextCompat.getColor(context, R.color.in_range));
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.out_range));
                holder.dateText.setText(context.getString(R.string.time_no_data));
                displayPercent = mileagePercent;
            }

            // Uses the same miles or kilometres text as the mileage-only branch.
            if (activeCarId == 0) {
                holder.mileageText.setText(Math.round(car.getMileage() - repairHistory
                    .getMileage())
                    + "/"
                    + Math.round(interval) + " miles");
            } else {
                holder.mileageText.setText(Math.round(getUnitFormatter()
                    .milesToKilometers(car
                        .getMileage()
                        - repairHistory.getMileage()))
                    + "/" +
                    String
                        .valueOf(Math.round(getUnitFormatter()
                            .milesToKilometers(interval)))
                    + " km");
            }
        }

        if (!readOnly) {
            holder.percentText.setText(String.valueOf(displayPercent) + "%");
            // Scales the share to 0..10000, so 0.6 becomes 6000. The thresholds below mean above
            // 50% green, above 30% yellow, above 15% orange, above 1% red, and 1% or less overdue.
            final int percent = (int) (exactPercentage * (double) 10000);

            if (percent > 5000) {
                holder.progressIcon.setImageResource(R.drawable.gauge_bg_green);
                holder.statusIcon.setImageResource(R.drawable.icn_repair_upcoming);
                holder.badgeIcon.setImageResource(0);
            } else if ((percent <= 5000) && (percent > 3000)) {
                holder.progressIcon.setImageResource(R.drawable.gauge_bg_yellow);
                holder.statusIcon.setImageResource(R.drawable.icn_repair_upcoming);
                holder.badgeIcon.setImageResource(0);
            } else if ((percent <= 3000) && (percent > 1500)) {
                holder.progressIcon.setImageResource(R.drawable.gauge_bg_orange);
                holder.statusIcon.setImageResource(R.drawable.icn_repair_upcoming);
                holder.badgeIcon.setImageResource(0);
            } else if ((percent <= 1500) && (percent > 100)) {
                holder.progressIcon.setImageResource(R.drawable.gauge_bg_red);
                holder.statusIcon.setImageResource(R.drawable.icn_repair_upcoming_red);
                holder.badgeIcon.setImageResource(0);
            } else if (percent <= 100) {
                holder.progressIcon.setImageResource(R.drawable.gauge_bg_red);
                holder.statusIcon.setImageResource(R.drawable.icn_repair_overdue);
            }

            // Negative values are raised to 0 before the drawable level is set; Android drawable
            // levels run from 0 to 10000.
            holder.progressIcon.setImageLevel(percent <= 0 ? 0 : percent);
            // Progress mode hides the toggle and checkbox layouts and shows the info and gauge
            // layouts.
            holder.toggleLayout.setVisibility(View.INVISIBLE);
            holder.checkLayout.setVisibility(View.INVISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.INVISIBLE);
            final CompoundButton checkBox = (CompoundButton) v.findViewById(R.id.repair_check_box);

            holder.toggleLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.INVISIBLE);
            // The listener is detached before setChecked, so rebinding a recycled row does not
            // write a state to the repository. It is attached again after the tag holds this
            // component's repair list id.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(repairComponent.hasEnabledSubType());
            checkBox.setTag(repairComponent.getRepairListId());
            checkBox.setOnCheckedChangeListener(checkListener);
        }

        return v;
    }


    /**
     * Calls setAllEnabled on the first component with the given repair list id and then stops. An
     * id that is not in the list changes nothing.
     */
    final void setComponentChecked(int repairListId, boolean checked) {

        for (RepairComponent component : components) {

            if (component.getRepairListId() == repairListId) {
                component.setAllEnabled(checked);
                break;
            }
        }
    }
}
