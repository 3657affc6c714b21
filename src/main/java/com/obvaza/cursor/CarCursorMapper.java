/*
 * Turns rows of a car table cursor into Car objects, one Car per row, through a single lazily
 * created shared instance. readAll walks the cursor forward from its current position and readAt
 * jumps to one row. Both hand the column-to-field copy to readCar, so a column rename only has to
 * be made there. Neither method closes the cursor, which stays with the caller, and the cursor's
 * position afterwards reflects the moves made here.
 */
package com.obvaza.cursor;

import android.database.Cursor;

import com.obvaza.model.Car;

import java.util.ArrayList;
import java.util.List;

public class CarCursorMapper {
	
	public static final String TAG = "a";
	
	/**
	 * Stays null until the first getInstance call creates it; after that every call returns the
	 * same object.
	 */
	private static CarCursorMapper instance;
	
	public static CarCursorMapper getInstance() {
		if (instance == null) {
			instance = new CarCursorMapper();
		}
		return instance;
	}
	
	/**
	 * Private so that getInstance is the only way to obtain a mapper.
	 */
	private CarCursorMapper(){};
	
	/**
	 * Starts with moveToNext from wherever the cursor already is, so a fresh cursor positioned
	 * before the first row yields every row, while one already moved to row 2 yields rows 3
	 * onward. A null cursor gives an empty list rather than null, so callers can iterate the
	 * result directly.
	 */
	public List<Car> readAll(Cursor cursor){
		List<Car> cars = new ArrayList<Car>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				cars.add(readCar(cursor));
			}
		}
		return cars;
	}
	
	/**
	 * Returns the Car at the zero-based position, or null when the cursor is null or
	 * moveToPosition reports the position unreachable, for example position 5 on a three-row
	 * cursor.
	 */
	public Car readAt(Cursor cursor, int position) {
		if (cursor != null && cursor.moveToPosition(position)) {
			return readCar(cursor);
		} else {
			return null;
		}
	}
	
	/**
	 * Reads the row the cursor currently points at, so the caller must have positioned it. Each
	 * column is looked up by name, so column order in the query does not matter, but every named
	 * column must be in the projection because getColumnIndex yields -1 for a missing one.
	 */
	private Car readCar(Cursor cursor) {
		Car car = new Car();
		// _id is read as an int row id, separate from the long CCT_id car id on the next line.
		car.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
		car.setCarId(cursor.getLong(cursor.getColumnIndex("CCT_id")));
		car.setOwnership(cursor.getInt(cursor.getColumnIndex("CCT_ownership")));
		car.setCarName(cursor.getString(cursor.getColumnIndex("CCT_Car_name")));
		car.setModel(cursor.getString(cursor.getColumnIndex("CCT_Car_model")));
		car.setMaker(cursor.getString(cursor.getColumnIndex("CCT_Car_maker")));
		car.setMileage(cursor.getDouble(cursor.getColumnIndex("CCT_mileage_real")));
		car.setYear(cursor.getInt(cursor.getColumnIndex("CCT_year")));
		car.setType(cursor.getString(cursor.getColumnIndex("CCT_Car_type")));
		car.setTransmission(cursor.getString(cursor.getColumnIndex("CCT_trans")));
		car.setCityMpg(cursor.getDouble(cursor.getColumnIndex("CCT_Car_cityMpg")));
		car.setHighMpg(cursor.getDouble(cursor.getColumnIndex("CCT_Car_highMpg")));
		car.setGasType(cursor.getString(cursor.getColumnIndex("CCT_Car_gas_type")));
		car.setGasTank(cursor.getDouble(cursor.getColumnIndex("CCT_Car_gas_tank")));
		car.setGasRemaining(cursor.getDouble(cursor.getColumnIndex("CCT_Car_gas_remaining")));
		car.setAdod(cursor.getDouble(cursor.getColumnIndex("CCT_adod")));
		car.setExtraInfo(cursor.getString(cursor.getColumnIndex("CCT_Car_warranty_start_date")));
		car.setWarrantyMileage(cursor.getDouble(cursor.getColumnIndex("CCT_Car_warranty_mileage")));
		car.setWarrantyMonths(cursor.getInt(cursor.getColumnIndex("CCT_Car_warranty_months")));
		car.setVin(cursor.getString(cursor.getColumnIndex("CCT_Car_vin")));
		car.setNote(cursor.getString(cursor.getColumnIndex("CCT_Car_note")));
		car.setHp(cursor.getString(cursor.getColumnIndex("CCT_Car_hp")));
		car.setTorque(cursor.getString(cursor.getColumnIndex("CCT_Car_torque")));
		car.setDisplacement(cursor.getDouble(cursor.getColumnIndex("CCT_Car_displacement")));
		car.setWeight(cursor.getInt(cursor.getColumnIndex("CCT_Car_weight")));
		car.setMaxRpm(cursor.getInt(cursor.getColumnIndex("CCT_Car_max_rpm")));
		car.setMaxCoolantTemp(cursor.getDouble(cursor.getColumnIndex("CCT_Car_max_coolant_temp")));
		car.setMinCoolantTemp(cursor.getDouble(cursor.getColumnIndex("CCT_Car_min_coolant_temp")));
		car.setMaxMaf(cursor.getDouble(cursor.getColumnIndex("CCT_Car_max_maf")));
		car.setMaxIat(cursor.getDouble(cursor.getColumnIndex("CCT_Car_max_iat")));
		car.setLicensePlate(cursor.getString(cursor.getColumnIndex("CCT_license_plate")));
		car.setDistanceUnit(cursor.getInt(cursor.getColumnIndex("CCT_distance_unit")));
		car.setVolumeUnit(cursor.getInt(cursor.getColumnIndex("CCT_volume_unit")));
		car.setFuelEconomyUnit(cursor.getInt(cursor.getColumnIndex("CCT_fuel_economy_unit")));
		car.setTemperatureUnit(cursor.getInt(cursor.getColumnIndex("CCT_temperature_unit")));
		car.setBluetooth(cursor.getString(cursor.getColumnIndex("CCT_Car_bluetooth")));
		car.setIpAddress(cursor.getString(cursor.getColumnIndex("CCT_Car_ip_address")));
		car.setObdConnectionType(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_connection_type")));
		car.setObdEnabled(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_enabled")));
		car.setObdProtocol(cursor.getString(cursor.getColumnIndex("CCT_Car_OBD_Protocol")));
		car.setObdCmdInterval(cursor.getLong(cursor.getColumnIndex("CCT_Car_OBD_CMD_interval")));
		car.setObdPreExecutionDelay(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_pre_execution_delay")));
		car.setCompoundPid(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_Compound_pid")));
		car.setObdManageData(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_Manager_data")));
		car.setObdTerminateOnZero(cursor.getInt(cursor.getColumnIndex("CCT_Car_OBD_Terminate_on_zero")));
		car.setAlertSpeed(cursor.getDouble(cursor.getColumnIndex("CCT_Car_alert_speed")));
		car.setShiftingWarning1(cursor.getInt(cursor.getColumnIndex("CCT_Car_shifting_warning_1")));
		car.setShiftingWarning2(cursor.getInt(cursor.getColumnIndex("CCT_Car_shifting_warning_2")));
		car.setShiftingWarning3(cursor.getInt(cursor.getColumnIndex("CCT_Car_shifting_warning_3")));
		car.setGps(cursor.getInt(cursor.getColumnIndex("CCT_Car_gps")));
		car.setSynced(cursor.getInt(cursor.getColumnIndex("CCT_Car_is_synced")));
		car.setDeleted(cursor.getInt(cursor.getColumnIndex("CCT_Car_is_delete")));
		car.setPhoto1(cursor.getString(cursor.getColumnIndex("CCT_Car_photo_1")));
		car.setPhoto2(cursor.getString(cursor.getColumnIndex("CCT_Car_photo_2")));
		car.setPhoto3(cursor.getString(cursor.getColumnIndex("CCT_Car_photo_3")));
		car.setPhoto4(cursor.getString(cursor.getColumnIndex("CCT_Car_photo_4")));
		car.setPhoto5(cursor.getString(cursor.getColumnIndex("CCT_Car_photo_5")));
		car.setDesc(cursor.getString(cursor.getColumnIndex("CCT_Car_desc")));
		car.setCreateTimestamp(cursor.getLong(cursor.getColumnIndex("CCT_Car_create_timestamp")));
		car.setLastModified(cursor.getLong(cursor.getColumnIndex("CCT_Car_last_modified")));
		return car;
	}
}
