/*
 * Parcelable creator for Fuel: createFromParcel builds a Fuel through its Parcel constructor, and
 * newArray returns a Fuel array of the given length with null entries.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FuelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFuel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newFuelArray(size);
    }

    public Fuel readFuel(Parcel p) {
        return new Fuel(p);
    }

    public Fuel[] newFuelArray(int length) {
        return new Fuel[length];
    }
}
