/*
 * Rebuilds a RepairComponentSubType by handing the Parcel to its Parcel constructor, and allocates
 * RepairComponentSubType arrays of the requested size when the framework reads arrays.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RepairComponentSubType
 */
final class RepairComponentSubTypeCreator implements Parcelable.Creator<RepairComponentSubType> {

    @Override
    public RepairComponentSubType createFromParcel(Parcel in) {
        return new RepairComponentSubType(in);
    }

    @Override
    public RepairComponentSubType[] newArray(int size) {
        return new RepairComponentSubType[size];
    }
}
