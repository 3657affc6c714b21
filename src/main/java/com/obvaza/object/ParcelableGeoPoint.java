/*
 * Holds a position and parcels it as two ints, latitude then longitude in micro-degrees, and
 * rebuilds it from the same pair.
 */
package com.obvaza.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Parcelable position that is written to a parcel in micro-degrees.
 */
public class ParcelableGeoPoint implements Parcelable
{
	private LatLng position;

	public ParcelableGeoPoint(double latitude, double longitude)
	{
		this.position = new LatLng(latitude, longitude);
	}

	public ParcelableGeoPoint(Parcel parcel)
	{
		int data[] = new int[2];
		// Reads exactly the two-element array that writeToParcel writes.
		parcel.readIntArray(data);
		this.position = new LatLng(data[0] / 1E6, data[1] / 1E6);
	}

	public int getLatitudeE6()
	{
		// The cast truncates toward zero, so 45.1234567 becomes 45123456 and reads back as
		// 45.123456; 180 degrees in either direction still fits in an int.
		return (int) (position.latitude * 1E6);
	}

	public int getLongitudeE6()
	{
		return (int) (position.longitude * 1E6);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeIntArray(new int[] { getLatitudeE6(), getLongitudeE6() });
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<ParcelableGeoPoint> CREATOR = new ParcelableGeoPointCreator();
}
