/*
 * Rebuilds a RepairHistory by handing the Parcel to its Parcel constructor, and allocates
 * RepairHistory arrays of the requested size.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RepairHistory
 */
final class RepairHistoryCreator implements Parcelable.Creator<RepairHistory> {

    @Override
    public RepairHistory createFromParcel(Parcel in) {
        return new RepairHistory(in);
    }

    @Override
    public RepairHistory[] newArray(int size) {
        return new RepairHistory[size];
    }
}
