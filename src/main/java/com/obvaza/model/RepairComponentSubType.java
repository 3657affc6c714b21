/*
 * Holds one sub-type of a repair component: the name returned by getName, a long id, enabled and
 * flag booleans, an interval and a period. It travels by Parcel with a fixed field order. Its
 * field-by-field equals and hashCode feed RepairComponent.equals and hashCode through the sub-type
 * list.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairComponentSubType implements Parcelable {


    public static final Creator<RepairComponentSubType> CREATOR = new RepairComponentSubTypeCreator();
    /**
     * The long field name is read and written through getRepairId and setRepairId; getName returns
     * name2 instead.
     */
    private long name;
    private String name2;
    private boolean enabled;
    private double interval;
    private long periodic;
    private boolean synced;
    private boolean isDefault;
    private boolean custom;


    /**
     * Only name2 is set; the id, interval and period start at 0 and every flag at false.
     */
    public RepairComponentSubType(String name2) {
        this.name2 = name2;
    }

    /**
     * Read order must mirror writeToParcel exactly (long, int, string, byte, double, long, byte,
     * byte); changing one side alone misreads every later value.
     */
    protected RepairComponentSubType(Parcel in) {
        name = in.readLong();
        // isDefault travels as an int while the other flags use bytes; both sides must keep the
        // same width.
        isDefault = in.readInt() == 1;
        name2 = in.readString();
        // Any nonzero byte reads as true.
        enabled = in.readByte() != 0;
        interval = in.readDouble();
        periodic = in.readLong();
        synced = in.readByte() != 0;
        custom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(name);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeString(name2);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeDouble(interval);
        dest.writeLong(periodic);
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeByte((byte) (custom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(final double interval) {
        this.interval = interval;
    }

    public long getPeriod() {
        return periodic;
    }

    public void setPeriod(long periodic) {
        this.periodic = periodic;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public long getRepairId() {
        return name;
    }

    public void setRepairId(long repairId) {
        this.name = repairId;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairComponentSubType that = (RepairComponentSubType) o;

        if (name != that.name) return false;
        if (enabled != that.enabled) return false;
        if (isDefault != that.isDefault) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // doubleToLongBits in hashCode.
        if (Double.compare(that.interval, interval) != 0) return false;
        if (periodic != that.periodic) return false;
        if (synced != that.synced) return false;
        if (custom != that.custom) return false;
        return name2 != null ? name2.equals(that.name2) : that.name2 == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Combines every field equals compares in 31-multiplier steps, with longs folded to int by
        // xor of their two halves.
        result = (int) (name ^ (name >>> 32));
        result = 31 * result + (name2 != null ? name2.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        temp = Double.doubleToLongBits(interval);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (periodic ^ (periodic >>> 32));
        result = 31 * result + (synced ? 1 : 0);
        result = 31 * result + (custom ? 1 : 0);
        return result;
    }
}
