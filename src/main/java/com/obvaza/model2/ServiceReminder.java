/*
 * Holds one service reminder bound to a car and to a list and base entry, decoded by Gson from
 * keys in mixed styles. The interval, period, flags and repair severity percentages are returned
 * as decoded, and isValid is the only rule the class applies.
 */
package com.obvaza.model2;

import com.obvaza.util.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * This object maps a service reminder to a vehicle
 */
public class ServiceReminder extends BaseEntity {
    @SerializedName(value = "List_id")
    int listId;
    @SerializedName(value = "Base_id")
    long baseId;
    @SerializedName(value = "title")
    String title;
    @SerializedName(value = "service_type")
    String serviceType;
    @SerializedName(value = "Car_id")
    long carId;
    /**
     * serviceInterval is a double while period is a long; both are returned raw and neither is
     * converted to a unit here.
     */
    @SerializedName(value = "service_interval")
    double serviceInterval;
    @SerializedName(value = "period")
    long period;
    /**
     * The is_* keys arrive as ints rather than booleans, so their getters return those ints and
     * callers decide which values count as set.
     */
    @SerializedName(value = "is_periodic")
    int periodic;
    @SerializedName(value = "is_enabled")
    int enabled;
    @SerializedName(value = "is_custom")
    int custom;
    @SerializedName(value = "is_group")
    int group;
    @SerializedName(value = "RepairInspectionEnabled")
    int inspectionEnabled;
    @SerializedName(value = "RepairSeverityEnabled")
    int severityEnabled;
    /**
     * Both percentages are ints with no range check, so a value below 0 or above 100 passes
     * through unchanged.
     */
    @SerializedName(value = "RepairSeverityAdvancePercentage")
    int severityAdvancePercentage;
    @SerializedName(value = "RepairSeverityRetardPercentage")
    int severityRetardPercentage;

    /**
     * Needs positive list, base and car ids plus a non-empty title and service type. Interval,
     * period and flags are not checked, so a reminder with interval 0 still passes.
     */
    public boolean isValid() {
        return listId > 0 && baseId > 0 && carId > 0 &&
                !StringUtils.isEmpty(title) && !StringUtils.isEmpty(serviceType);
    }

    public int getListId() {
        return listId;
    }

    public long getBaseId() {
        return baseId;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceType() {
        return serviceType;
    }

    public long getCarId() {
        return carId;
    }

    public double getServiceInterval() {
        return serviceInterval;
    }

    public long getPeriod() {
        return period;
    }

    public int getPeriodic() {
        return periodic;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getCustom() {
        return custom;
    }

    public int getGroup() {
        return group;
    }

    /**
     * The getter names keep the Repair prefix of the JSON keys, although the fields drop it.
     */
    public int getRepairInspectionEnabled() {
        return inspectionEnabled;
    }

    public int getRepairSeverityEnabled() {
        return severityEnabled;
    }

    public int getRepairSeverityAdvancePercentage() {
        return severityAdvancePercentage;
    }

    public int getRepairSeverityRetardPercentage() {
        return severityRetardPercentage;
    }
}
