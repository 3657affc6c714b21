/*
 * The creator that Parcel uses to rebuild ParcelableGeoPoint objects and to allocate typed arrays
 * of them.
 */
package com.obvaza.object;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableGeoPointCreator implements Parcelable.Creator<ParcelableGeoPoint>
{
	@Override
	public ParcelableGeoPoint createFromParcel(Parcel parcel)
	{
		return new ParcelableGeoPoint(parcel);
	}

	@Override
	public ParcelableGeoPoint[] newArray(int size)
	{
		return new ParcelableGeoPoint[size];
	}
}
