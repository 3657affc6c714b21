/*
 * Holds one fuel-log entry for a vehicle: unit price, total price, odometer, fill status, date,
 * time, station, location, note and sync bookkeeping. The same fields travel three ways.
 * writeToParcel and the Parcel constructor must handle them in exactly the same order.
 * toContentValues keys them by database column name for storage. equals and hashCode compare the
 * same set of fields. Sorting through compareTo puts the highest odometer reading first, and
 * getFillStatusText needs the application instance to exist because it reads text from the
 * application's resources.
 */
package com.obvaza.model;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.util.StringUtils;

public class Fuel implements Parcelable, Comparable {
	public static final String TAG = "Fuel";
	/**
	 * Kept apart from gasId; both go through the parcel and equals, but only gasId is put into
	 * toContentValues.
	 */
	private int columnId;
	private long cctId;
	private long gasId;
	private String gasType;
	private String station;
	private String date, dateTo, time;

	private double totalPrice, pricePerUnit;
	private double lat, lng;
	/**
	 * Index into the fill_values string array; getFillStatusText maps only 0, 1 and 2.
	 */
	private int fillStatus;
	private String note;

	/**
	 * Flags are kept as 0/1 ints so they can go straight into ContentValues; synced is not written
	 * to the parcel, so a copy rebuilt from a parcel has synced 0.
	 */
	private int deleted = 0;
	private int synced = 0;

	private long createTimestamp = 0;
	private long lastModified = 0;
	private double odometer;
	/**
	 * Count of skipped earlier entries; the boolean setter stores only 1 or 0, while
	 * setMissedPrevLogCount stores any count.
	 */
	private int missedPrevLog;

	public Fuel() {

	}

	/**
	 * Leaves gasId, columnId, dateTo, note, lat, lng and both timestamps at their field defaults
	 * of 0 or null.
	 */
	public Fuel(long cctId, String gasType,
			double pricePerUnit, double totalPrice, double odometer, int fillStatus, int missedPrevLog, String date,
			String time, String station) {
		this.cctId = cctId;
		this.gasType = gasType;
		this.pricePerUnit = pricePerUnit;
		this.totalPrice = totalPrice;
		this.odometer = odometer;
        this.fillStatus = fillStatus;
		this.missedPrevLog = missedPrevLog;
		this.date = date;
		this.time = time;
		this.station = station;
	}

	/**
	 * Android finds this static field by name when it rebuilds a Fuel from a parcel.
	 */
	public static final Parcelable.Creator<Fuel> CREATOR = new FuelCreator();

	/**
	 * Reads fields in the same order writeToParcel writes them; a new field must be added at the
	 * same position in both, or every later value is read from the wrong slot.
	 */
	public Fuel(Parcel parcel) {
		columnId = parcel.readInt();
		cctId = parcel.readLong();
		gasId = parcel.readLong();
		odometer = parcel.readDouble();
		gasType = parcel.readString();
		station = parcel.readString();
		date = parcel.readString();
		dateTo = parcel.readString();
		time = parcel.readString();
		note = parcel.readString();
		pricePerUnit = parcel.readDouble();
		totalPrice = parcel.readDouble();
		lat = parcel.readDouble();
		lng = parcel.readDouble();
		deleted = parcel.readInt();
        fillStatus = parcel.readInt();
        missedPrevLog = parcel.readInt();
		createTimestamp = parcel.readLong();
		lastModified = parcel.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(columnId);
		dest.writeLong(cctId);
		dest.writeLong(gasId);
		dest.writeDouble(odometer);
		dest.writeString(gasType);
		dest.writeString(station);
		dest.writeString(date);
		dest.writeString(dateTo);
		dest.writeString(time);
		dest.writeString(note);
		dest.writeDouble(pricePerUnit);
		dest.writeDouble(totalPrice);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeInt(deleted);
        dest.writeInt(fillStatus);
        dest.writeInt(missedPrevLog);
		dest.writeLong(createTimestamp);
		dest.writeLong(lastModified);

	}

	@Override
	public String toString() {
		// Includes synced but not the two timestamps.
		return "Fuel [columnID=" + columnId + ", id=" + gasId + ", CCT_id=" + cctId + ", gas_type=" + gasType + ", station=" + station
				+ ", price_per_unit=" + pricePerUnit + ", total_price=" + totalPrice + ", lat=" + lat + ", lng=" + lng + ", odometer=" + odometer
				+ ", date=" + date + ", dateTo=" + dateTo + ", time=" + time+ ", fillStatus=" + fillStatus+ ", missedPrevLog=" + missedPrevLog
				+ ", note=" + note + ", isDelete=" + deleted + ", isSynced=" + synced + "]";
	}

	/**
	 * Maps fields to database column names; the odometer goes into both Gas_mileage and
	 * Gas_mileage_real, and columnId is left out.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("GAS_ID", gasId);
		cv.put("Gas_cct_id", getCctId());
		cv.put("Gas_date", getDate());
		cv.put("Gas_date_to", getDateTo());
		cv.put("Gas_time", getTime());
		cv.put("Gas_type", getGasType());
		cv.put("Gas_price", getTotalPrice());
		cv.put("Gas_unit_price", getPricePerUnit());
		cv.put("Gas_mileage", getOdometer());
		cv.put("Gas_mileage_real", getOdometer());
        cv.put("Gas_fill_status", getFillStatus());
        cv.put("Gas_prev_skipped", getMissedPrevLog());
		cv.put("Gas_station", getStation());
		cv.put("Gas_note", getNote());
		cv.put("Gas_is_synced", synced);
		cv.put("Gas_delete", deleted);
		cv.put("Gas_station_lat", getLat());
		cv.put("Gas_station_lon", getLng());
		cv.put("Gas_create_timestamp", createTimestamp);
		cv.put("Gas_last_modified", lastModified);

		return cv;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setGasId(long gasId) {
		this.gasId = gasId;
	}

	public void setCctId(long cctId) {
		this.cctId = cctId;
	}

	public long getCctId() {
		return cctId;
	}

	public long getGasId() {
		return gasId;
	}

	public double getOdometer() {
		return odometer;
	}

	/**
	 * Derives quantity as total price divided by unit price, e.g. 60.0 / 1.5 = 40.0; a unit price
	 * of 0 gives Infinity, or NaN when the total is also 0.
	 */
	public double getLiters() {
        return (double)totalPrice/(double)pricePerUnit;

	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getGasType() {
		return gasType;
	}

	public double getPricePerUnit() {
		return pricePerUnit;
	}

	public String getStation() {
		return station;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateTo(String dateTo) {
		this.dateTo = dateTo;
	}

	public void setOdometer(double odometer) {
		this.odometer = odometer;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	public void setPricePerUnit(double pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getDate() {
		return date;
	}

	public String getDateTo() {
		return dateTo;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the second dash-separated part of date; throws if date is null or contains no dash.
	 */
	public String getMonth() {
		return date.split("-")[1];
	}

	/**
	 * Takes the first four characters of date, so the year is expected first; throws if date is
	 * null or shorter than four characters.
	 */
	public String getYear() {
		return date.substring(0, 4);
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getFillStatus() {
		return fillStatus;
	}

	/**
	 * Loads the fill_values array on every call and picks the entry at fillStatus; any status
	 * other than 0, 1 or 2 yields null.
	 */
	public String getFillStatusText() {
		Resources resources = ObvaZaApplication.getInstance().getResources();
		String[] values = resources.getStringArray(R.array.fill_values);
		String returnedVal = null;
		switch (fillStatus) {
			case 0:
				returnedVal = values[0];
				break;
			case 1:
				returnedVal = values[1];
				break;
			case 2:
				returnedVal = values[2];
				break;
		}

		return returnedVal;
	}

	public void setFillStatus(int fillStatus) {
		this.fillStatus = fillStatus;
	}

	public int getMissedPrevLog() {
		return missedPrevLog;
	}
	/**
	 * True for any positive count, whichever setter stored it.
	 */
	public boolean hasMissedPrevLog() {
		return missedPrevLog > 0;
	}

	public void setMissedPrevLogCount(int missedPrevLog) {
		this.missedPrevLog = missedPrevLog;
	}

	public void setMissedPrevLog(boolean value) {
		this.missedPrevLog = value?1:0;
	}
	
	public long getCreateTimestamp() {
		return createTimestamp;
	}

	public void setCreateTimestamp(long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	
	/**
	 * Accepts 0 through 9999999 inclusive; negative values fail.
	 */
	public boolean isValidOdometer() {
		return (odometer >= 0 && odometer <= 9999999);
	}
	
	/**
	 * Requires a non-empty date that splits into exactly three dash-separated parts; String.split
	 * drops trailing empty parts, so a date ending in a dash yields fewer parts.
	 */
	public boolean isDateValid() {
		if(StringUtils.isEmpty(date) || date.split("-").length != 3) return false;
		return true;
	}

    /**
     * Compares every field, including synced and both timestamps, and uses Double.compare so that
     * NaN equals NaN and 0.0 differs from -0.0; hashCode mixes the same fields, so equal objects
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Fuel fuel = (Fuel) o;

        if (columnId != fuel.columnId) return false;
        if (gasId != fuel.gasId) return false;
        if (cctId != fuel.cctId) return false;
        if (Double.compare(fuel.pricePerUnit, pricePerUnit) != 0) return false;
        if (Double.compare(fuel.totalPrice, totalPrice) != 0) return false;
        if (Double.compare(fuel.lat, lat) != 0) return false;
        if (Double.compare(fuel.lng, lng) != 0) return false;
        if (Double.compare(fuel.odometer, odometer) != 0) return false;
        if (fillStatus != fuel.fillStatus) return false;
        if (missedPrevLog != fuel.missedPrevLog) return false;
        if (deleted != fuel.deleted) return false;
        if (synced != fuel.synced) return false;
        if (createTimestamp != fuel.createTimestamp) return false;
        if (lastModified != fuel.lastModified) return false;
        if (gasType != null ? !gasType.equals(fuel.gasType) : fuel.gasType != null) return false;
        if (station != null ? !station.equals(fuel.station) : fuel.station != null) return false;
        if (date != null ? !date.equals(fuel.date) : fuel.date != null) return false;
        if (dateTo != null ? !dateTo.equals(fuel.dateTo) : fuel.dateTo != null) return false;
        if (time != null ? !time.equals(fuel.time) : fuel.time != null) return false;
        return !(note != null ? !note.equals(fuel.note) : fuel.note != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = columnId;
        result = 31 * result + (int) (gasId ^ (gasId >>> 32));
        result = 31 * result + (int) (cctId ^ (cctId >>> 32));
        result = 31 * result + (gasType != null ? gasType.hashCode() : 0);
        result = 31 * result + (station != null ? station.hashCode() : 0);
        temp = Double.doubleToLongBits(pricePerUnit);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(totalPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(odometer);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (dateTo != null ? dateTo.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + fillStatus;
        result = 31 * result + missedPrevLog;
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + deleted;
        result = 31 * result + synced;
        result = 31 * result + (int) (createTimestamp ^ (createTimestamp >>> 32));
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }

	/**
	 * Orders by odometer, highest first: this at 1200 against another at 1000 returns -1, so the
	 * 1200 entry sorts first; equal readings return 0.
	 */
	public int compareByOdometer(Fuel another) {
        if(this == another) {
            return 0;
        }
        if (getOdometer() > another.getOdometer()) return -1;
        else if (getOdometer() == another.getOdometer()) return 0;
        else return 1;
    }

    /**
     * Casts the raw argument to Fuel, so any other type throws ClassCastException; it returns 0
     * for entries that equals treats as different if their odometers match.
     */
    @Override
    public int compareTo(Object another) {
		return compareByOdometer((Fuel)another);
	}
}
