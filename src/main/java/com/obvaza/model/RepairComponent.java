/*
 * Models one repair component of a car: a title, ids, a set of 0/1 int flags and a list of
 * sub-types, each carrying its own enabled state, interval and period. Name-based accessors find a
 * sub-type through indexOf, a case-insensitive first-match search. The ForCurrent methods use
 * indexOfAny with the service names from the RepairComponentRepository singleton. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and toContentValues expands the
 * component into one row per sub-type. Several getters fall back to the first sub-type, so they
 * throw IndexOutOfBoundsException when the list is empty.
 */
package com.obvaza.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class RepairComponent implements Parcelable {

    /**
     * Lets Parcel readers rebuild instances; the write side is writeToParcel.
     */
    public static final Creator<RepairComponent> CREATOR = new RepairComponentCreator();
    /**
     * getRepairList looks this id up in the repository.
     */
    private int repairListId;
    private long carId;
    private int order;
    private int status;
    private String title;
    /**
     * Holds the value passed to setDeletable; it is parcelled and compared in equals like the
     * other fields.
     */
    private int flags;

    /**
     * The 0/1 flags below count as true only when exactly 1, so any other value reads false.
     * status, customFlag, sequence and notificationIntervalIndex are not written to a parcel, so a
     * parcelled copy starts with 0, 0, 0 and 2 for them.
     */
    private int flagDefault = 0;
    private int listType = 1;
    private int displayMode = 1;
    private int singleSubType = 0;
    private int customFlag = 0;
    private int sequence = 0;
    /**
     * Default 2 selects 12 hours in getNotificationIntervalMillis.
     */
    private int notificationIntervalIndex = 2;
    private int syncFlag = 1;
    private int periodicFlag = 1;
    private int position = 0;
    private int sortIndex = 0;


    private List<RepairComponentSubType> subTypes;

    /**
     * Starts with an empty list so the Parcel constructor, which calls this(), has a list for
     * readTypedList to fill.
     */
    public RepairComponent() {
        subTypes = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes through either reference
     * show in both; fields not passed keep their defaults and carId stays 0.
     */
    public RepairComponent(final int id,
                           final int flagDefault,
                           final String title,
                           final List<RepairComponentSubType> subtypes) {
        this.repairListId = id;
        this.title = title;
        this.flagDefault = flagDefault;
        this.subTypes = subtypes;
    }

    public RepairComponent(Parcel in) {
        // Must run first, because readTypedList adds into an existing list.
        this();
        // Reads in exactly the order writeToParcel writes; reordering either side shifts every
        // later value.
        repairListId = in.readInt();
        carId = in.readLong();
        order = in.readInt();
        flags = in.readInt();
        title = in.readString();

        listType = in.readInt();
        displayMode = in.readInt();

        singleSubType = in.readInt();
        flagDefault = in.readInt();
        syncFlag = in.readInt();
        periodicFlag = in.readInt();
        position = in.readInt();
        sortIndex = in.readInt();

        in.readTypedList(subTypes, RepairComponentSubType.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(repairListId);
        dest.writeLong(carId);
        dest.writeInt(order);
        // this.flags is the field; the parameter named flags is the Parcelable write-flags
        // argument and is not written.
        dest.writeInt(this.flags);
        dest.writeString(title);

        dest.writeInt(listType);
        dest.writeInt(displayMode);

        dest.writeInt(singleSubType);
        dest.writeInt(flagDefault);
        dest.writeInt(syncFlag);
        dest.writeInt(periodicFlag);
        dest.writeInt(position);
        dest.writeInt(sortIndex);

        dest.writeTypedList(subTypes);

    }

    public void setRepairListId(final int repairListId) {
        this.repairListId = repairListId;
    }

    public int getRepairListId() {
        return repairListId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getCarId() {
        return carId;
    }

    public List<RepairComponentSubType> getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(List<RepairComponentSubType> subTypes) {
        this.subTypes = subTypes;
    }

    /**
     * Builds a new list in sub-type order holding only enabled names; an empty or all-disabled
     * list gives an empty result.
     */
    public List<String> getEnabledSubTypeNames() {
        final List<String> subTypeNames = new ArrayList<>();
        for (final RepairComponentSubType repairComponentSubType : subTypes) {
            if (repairComponentSubType.isEnabled()) {
                subTypeNames.add(repairComponentSubType.getName());
            }
        }

        return subTypeNames;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * 1 when the user may delete the component, else 0; kept in flags.
     */
    public void setDeletable(int deletable) {
        this.flags = deletable;
    }

    public String getTitle() {
        return title;
    }

    /**
     * With singleSubType set, returns the first sub-type unconditionally. Otherwise returns the
     * first that is enabled and not default, else the first; for a default A followed by an
     * enabled B it returns B. Throws on an empty list.
     */
    public RepairComponentSubType getPrimarySubType() {
        if (singleSubType == 1) {
            return subTypes.get(0);
        }

        for (final RepairComponentSubType repairComponentSubType : subTypes) {
            if (!repairComponentSubType.isDefault() && repairComponentSubType.isEnabled()) {
                return repairComponentSubType;
            }
        }

        return subTypes.get(0);
    }

    /**
     * Does nothing when no sub-type name matches, ignoring case.
     */
    public void setPeriodByName(final String name, final long period) {
        final int index = indexOf(name);
        if (index != -1) {
            subTypes.get(index).setPeriod(period);
        }
    }

    /**
     * An unknown name falls back to the first sub-type's period rather than failing.
     */
    public long getPeriodByName(final String name) {
        final int index = indexOf(name);
        return getPeriodAt(index != -1 ? index : 0);
    }

    public long getPeriodAt(int index) {
        return subTypes.get(index).getPeriod();
    }

    public double getIntervalByName(final String name) {
        final int index = indexOf(name);
        return getIntervalAt(index != -1 ? index : 0);
    }

    /**
     * Without singleSubType, the second sub-type wins whenever there are two or more: three
     * sub-types give index 1, one gives index 0.
     */
    public double getInterval() {
        if (singleSubType == 1) {
            return getIntervalAt(0);
        }

        return subTypes.size() > 1 ? getIntervalAt(1) : getIntervalAt(0);
    }

    /**
     * Takes the first repository service name, in repository order, that matches a sub-type, else
     * the first sub-type.
     */
    public double getIntervalForCurrent() {
        final int index = indexOfAny(RepairComponentRepository.getInstance().getServiceNames());
        if (index != -1) {
            return getIntervalAt(index);
        } else {
            return getIntervalAt(0);
        }
    }

    /**
     * Returns the long period widened to double.
     */
    public double getPeriodForCurrent() {
        final int index = indexOfAny(RepairComponentRepository.getInstance().getServiceNames());
        if (index != -1) {
            return getPeriodAt(index);
        } else {
            return getPeriodAt(0);
        }
    }

    public double getIntervalAt(int index) {
        return subTypes.get(index).getInterval();
    }

    public void setIntervalByName(final String name, final double interval) {
        final int index = indexOf(name);
        if (index != -1) {
            subTypes.get(index).setInterval(interval);
        }
    }

    /**
     * Unlike the period and interval getters, a missing name gives false instead of falling back
     * to the first sub-type.
     */
    public boolean isEnabledByName(final String name) {
        final int index = indexOf(name);
        if (index != -1) {
            return subTypes.get(index).isEnabled();
        }
        return false;
    }

    public boolean isDefaultByName(final String name) {
        final int index = indexOf(name);
        return index != -1 ? subTypes.get(index).isSynced() : false;
    }

    public boolean isCustomByName(final String name) {
        final int index = indexOf(name);
        return index != -1 ? subTypes.get(index).isCustom() : false;
    }

    /**
     * Returns the first sub-type whose name equals the argument ignoring case, or -1; a null
     * argument never matches.
     */
    private int indexOf(final String name) {
        int index = -1;

        for (int i = 0; i < subTypes.size(); i++) {
            if (subTypes.get(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }

        return index;
    }

    /**
     * Priority follows the names array, not the sub-type list: names X, Y against sub-types Y, X
     * return 1, the index of X. An empty array gives -1.
     */
    private int indexOfAny(final String[] serviceNames) {
        int index = -1;
        for (final String name : serviceNames) {
            index = indexOf(name);
            if (index != -1) {
                return index;
            }
        }

        return index;
    }

    /**
     * Leaves status as it was; updateStatus recomputes it from the new enabled states.
     */
    public void setAllEnabled(boolean isEnabled) {
        for (final RepairComponentSubType repairComponentSubType : subTypes) {
            repairComponentSubType.setEnabled(isEnabled);
        }
    }

    public void setListType(final int listType) {
        this.listType = listType;
    }

    public void setDisplayMode(final int displayEnabled) {
        this.displayMode = displayEnabled;
    }

    public int getListType() {
        return listType;
    }

    public boolean isListTypeOne() {
        return listType == 1;
    }

    public boolean isDisplayEnabled() {
        return displayMode == 1;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isSingleSubType() {
        return singleSubType == 1;
    }

    /**
     * Stored as 1 or 0 so it fits the int comparison in isSingleSubType and the int written to the
     * parcel.
     */
    public void setSingleSubType(final boolean singleSubType) {
        this.singleSubType = singleSubType ? 1 : 0;
    }

    /**
     * Takes the raw int; isFlagDefault reads true only for 1, so setFlagDefault(2) reads false.
     */
    public void setFlagDefault(int flagDefault) {
        this.flagDefault = flagDefault;
    }

    public void setFlagDefaultEnabled(final boolean b) {
        flagDefault = b ? 1 : 0;
    }

    public boolean isFlagDefault() {
        return flagDefault == 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getName and setName are aliases for title.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets status to 1 when any sub-type is enabled, else 0.
     */
    public void updateStatus() {
        status = hasEnabledSubType() ? 1 : 0;
    }

    public boolean hasEnabledSubType() {
        for (RepairComponentSubType subType : subTypes) {
            if (subType.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    public boolean isSyncFlag() {
        return syncFlag == 1;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     * True when any repository service name matches a sub-type name ignoring case, the same test
     * the ForCurrent getters use.
     */
    public boolean hasSubTypeForCurrent() {
        final int index = indexOfAny(RepairComponentRepository.getInstance().getServiceNames());
        return index != -1;
    }

    public boolean isPeriodicFlag() {
        return periodicFlag == 1;
    }

    public void setPeriodicFlag(int periodicFlag) {
        this.periodicFlag = periodicFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isCustomFlag() {
        return customFlag == 1;
    }

    public void setCustomFlag(int customFlag) {
        this.customFlag = customFlag;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getNotificationIntervalIndex() {
        return notificationIntervalIndex;
    }

    public void setNotificationIntervalIndex(int notificationIntervalIndex) {
        this.notificationIntervalIndex = notificationIntervalIndex;
    }

    public long getNotificationIntervalMillis() {

        // Maps index 0 to 5 to 1, 6, 12 and 24 hours, 7 days and 30 days in milliseconds; any
        // other index throws IllegalStateException.
        switch (notificationIntervalIndex) {
            case 0:
                return 3600000;
            case 1:
                return 21600000;
            case 2:
                return 43200000;
            case 3:
                return 86400000;
            case 4:
                return 604800000;
            case 5:
                // The L suffix is required because 2592000000 is above Integer.MAX_VALUE,
                // 2147483647.
                return 2592000000L;
            default:
                throw new IllegalStateException("RepairComponent:: unknown notification interval index");
        }

    }

    /**
     * Produces one row per sub-type, so an empty list yields no rows. Component-level values such
     * as carId, title and the flags repeat on every row, while interval, period, name, enabled and
     * custom come from the sub-type.
     */
    public List<ContentValues> toContentValues() {
        ContentValues contentValues;
        List<ContentValues> contentValuesList = new ArrayList<>();

        for (RepairComponentSubType subType : subTypes) {
            contentValues = new ContentValues();
            contentValues.put("RepairCarId", carId);
            contentValues.put("RepairListID", repairListId);
            contentValues.put("RepairListOrder", repairListId);
            contentValues.put("RepairIsCustom", subType.isCustom());
            contentValues.put("RepairIsEnabled", subType.isEnabled());
            // Each row is written as dirty and not deleted, with update and reset markers and
            // drawable set to 0 and an empty description.
            contentValues.put("RepairIsDirty", 1);
            contentValues.put("RepairIsDelete", 0);
            // Column names differ from the fields feeding them: RepairIsPeriodic gets
            // isFlagDefault, RepairIntEnabled gets listType, RepairPeriodEnabled gets displayMode
            // and RepairNotificationEnabled gets isCustomFlag.
            contentValues.put("RepairIsPeriodic", isFlagDefault());
            contentValues.put("RepairInterval", subType.getInterval());
            // RepairInterval and RepairIntervalReal both receive the same sub-type interval.
            contentValues.put("RepairIntervalReal", subType.getInterval());
            contentValues.put("RepairIntEnabled", getListType());
            contentValues.put("RepairPeriodEnabled", getDisplayMode());
            contentValues.put("RepairNotificationEnabled", isCustomFlag());
            contentValues.put("RepairPeriod", subType.getPeriod());
            contentValues.put("RepairTitle", getTitle());
            contentValues.put("RepairServiceType", subType.getName());
            contentValues.put("RepairUpdateRequired", 0);
            contentValues.put("RepairResetInspection", 0);
            contentValues.put("RepairDrawable", 0);
            contentValues.put("RepairDesc", "");
            contentValuesList.add(contentValues);
        }

        return contentValuesList;
    }

    /**
     * Looks the type up by repairListId in the RepairComponentRepository singleton on each call.
     */
    public ServiceType getRepairList() {
        return RepairComponentRepository.getInstance().getRepairTypeById(repairListId);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairComponent that = (RepairComponent) o;

        // Compares every field except customFlag, sequence and notificationIntervalIndex; hashCode
        // uses the same set, so the two stay consistent.
        if (repairListId != that.repairListId) return false;
        if (carId != that.carId) return false;
        if (order != that.order) return false;
        if (status != that.status) return false;
        if (flags != that.flags) return false;
        if (flagDefault != that.flagDefault) return false;
        if (listType != that.listType) return false;
        if (displayMode != that.displayMode) return false;
        if (singleSubType != that.singleSubType) return false;
        if (syncFlag != that.syncFlag) return false;
        if (periodicFlag != that.periodicFlag) return false;
        if (position != that.position) return false;
        if (sortIndex != that.sortIndex) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        // List.equals compares sub-types pairwise in order through RepairComponentSubType.equals,
        // so the same sub-types in another order are unequal.
        return subTypes.equals(that.subTypes);

    }

    @Override
    public int hashCode() {
        int result = repairListId;
        result = 31 * result + (int) (carId ^ (carId >>> 32));
        result = 31 * result + order;
        result = 31 * result + status;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + flags;
        result = 31 * result + flagDefault;
        result = 31 * result + listType;
        result = 31 * result + displayMode;
        result = 31 * result + singleSubType;
        result = 31 * result + syncFlag;
        result = 31 * result + periodicFlag;
        result = 31 * result + position;
        result = 31 * result + sortIndex;
        result = 31 * result + subTypes.hashCode();
        return result;
    }
}
