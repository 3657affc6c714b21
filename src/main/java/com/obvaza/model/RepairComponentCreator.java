/*
 * Rebuilds a RepairComponent by passing the Parcel to its Parcel constructor, and allocates
 * RepairComponent arrays of the requested size for array reads.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RepairComponent
 */
final class RepairComponentCreator implements Parcelable.Creator<RepairComponent> {

    @Override
    public RepairComponent createFromParcel(Parcel in) {
        return new RepairComponent(in);
    }

    @Override
    public RepairComponent[] newArray(int size) {
        return new RepairComponent[size];
    }
}
