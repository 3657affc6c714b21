/*
 * Rebuilds a Car from a Parcel and allocates Car arrays; the untyped Parcelable.Creator methods
 * hand off to the typed createCar and createCarArray.
 */
package com.obvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CarCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createCar(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createCarArray(size);
    }

    public Car createCar(Parcel source) {
        return new Car(source);
    }

    public Car[] createCarArray(int size) {
        return new Car[size];
    }
}
