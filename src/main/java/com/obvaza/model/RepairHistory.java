/*
 * Represents one repair history entry: type and subtype names, date, notes, location, cost,
 * mileage, sync and delete flags, and two timestamps. It moves by Parcel, with the constructor
 * reading fields in the order writeToParcel writes them. It is stored through toContentValues as
 * one row of CHT_ columns. Natural ordering puts higher mileage first, and isSubtypeValid checks
 * the subtype against the repository's service names.
 */
package com.obvaza.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvaza.application.RepairComponentRepository;

public class RepairHistory implements Parcelable, Comparable {

    public static final String TAG = "RepairHistory";
    public static final Parcelable.Creator<RepairHistory> CREATOR = new RepairHistoryCreator();
    /**
     * -1 until setColumnId is called; it is parcelled and printed but not written to
     * ContentValues.
     */
    private int columnId = -1;

    private long historyId = 0;
    private long cctId = 0;
    private int isCustom = 0;

    /**
     * String fields start empty rather than null, so an entry built with the no-arg constructor
     * has non-null strings until a setter passes null.
     */
    private String type = "";
    private String subtype = "";
    private String date = "";
    private String note = "";
    private String sysNote = "";
    private String location = "";

    private double cost = 0;

    private double mileage = 0;

    private boolean isSynced = false;
    private boolean isDeleted = false;
    /**
     * Set when the object is constructed; the Parcel constructor then overwrites it with the
     * stored value.
     */
    private long createdTimestamp = System.currentTimeMillis();
    private long lastModified = 0;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for any argument that is not a RepairHistory.
        RepairHistory anotherRepairHistory = (RepairHistory) another;
        return compareByMileage(anotherRepairHistory);
    }

    public RepairHistory() {
    }

    /**
     * Field initializers still run first, then each field is overwritten in the exact order
     * writeToParcel uses; the two must change together.
     */
    public RepairHistory(Parcel in) {
        columnId = in.readInt();
        historyId = in.readLong();
        cctId = in.readLong();
        type = in.readString();
        subtype = in.readString();
        date = in.readString();
        note = in.readString();
        sysNote = in.readString();
        cost = in.readDouble();
        mileage = in.readDouble();
        location = in.readString();
        isCustom = in.readInt();
        // Any positive int reads as true; writeToParcel only writes 1 or 0.
        isSynced = in.readInt() > 0;
        isDeleted = in.readInt() > 0;
        createdTimestamp = in.readLong();
        lastModified = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnId);
        dest.writeLong(historyId);
        dest.writeLong(cctId);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(date);
        dest.writeString(note);
        dest.writeString(sysNote);
        dest.writeDouble(cost);
        dest.writeDouble(mileage);
        dest.writeString(location);
        dest.writeInt(isCustom);
        dest.writeInt(isSynced ? 1 : 0);
        dest.writeInt(isDeleted ? 1 : 0);
        dest.writeLong(createdTimestamp);
        dest.writeLong(lastModified);
    }


    /**
     * historyId goes to CHT_id, so an unset id is written as 0; columnId and isCustom are not
     * included.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("CHT_id", historyId);
        values.put("CHT_CCT_id", getCctId());
        values.put("CHT_date", getDate());
        values.put("CHT_type", getType());
        values.put("CHT_miles", getMileage());
        // CHT_miles and CHT_miles_real both receive the same mileage.
        values.put("CHT_miles_real", getMileage());
        values.put("CHT_subtype", getSubtype());
        values.put("CHT_cost", getCost());
        values.put("CHT_note", getNote());
        values.put("CHT_sys_note", getSysNote());
        values.put("CHT_location", getLocation());
        // Booleans are stored as 1 or 0 ints.
        values.put("CHT_is_synced", isSynced ? 1 : 0);
        // A deleted entry is still written as a row, with 1 in CHT_delete.
        values.put("CHT_delete", isDeleted ? 1 : 0);
        values.put("CHT_create_timestamp", createdTimestamp);
        values.put("CHT_last_modified", lastModified);
        return values;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setCctId(long cctId) {
        this.cctId = cctId;
    }

    public long getCctId() {
        return cctId;
    }

    public void setSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setHistoryId(long id) {
        historyId = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getNote() {
        return note;
    }

    public String getSysNote() {
        return sysNote;
    }

    public void setSysNote(String sysNote) {
        this.sysNote = sysNote;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getDate() {
        return date;
    }

    public double getMileage() {
        return mileage;
    }

    public long getHistoryId() {
        return historyId;
    }

    /**
     * Delegates to the RepairComponentRepository singleton, so the answer depends on the service
     * names it holds at call time.
     */
    public boolean isSubtypeValid() {
        return RepairComponentRepository.getInstance().containsServiceName(subtype);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        // Lists every field, including columnId and isCustom, which toContentValues leaves out.
        return "RepairHistory{" +
                "columnID=" + columnId +
                ", id=" + historyId +
                ", cct_id=" + cctId +
                ", isCustom=" + isCustom +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", date='" + date + '\'' +
                ", note='" + note + '\'' +
                ", sysNote='" + sysNote + '\'' +
                ", cost=" + cost +
                ", mileage=" + mileage +
                ", location=" + location +
                ", isSynced=" + isSynced +
                ", isDeleted=" + isDeleted +
                ", createdTimestamp=" + createdTimestamp +
                ", lastModified=" + lastModified +
                '}';
    }

    /**
     * Descending by mileage: 500 against 300 returns -1, so sorting puts the higher mileage first;
     * equal mileage gives 0 regardless of the other fields.
     */
    public int compareByMileage(RepairHistory another) {
        if (this == another) {
            return 0;
        }

        if (getMileage() > another.getMileage()) {
            return -1;
        } else if (getMileage() == another.getMileage()) {
            return 0;
        } else {
            return 1;
        }
    }
}
