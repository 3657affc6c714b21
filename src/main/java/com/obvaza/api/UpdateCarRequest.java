/*
 * Validates a Car and packs it into a v4 "updatecarprofile" call; a null car or an empty name
 * throws IllegalArgumentException before anything is set. It sends the same profile fields as
 * CarCreateRequest, plus the car's id as cct_id and four unit settings. It sends no user id.
 */
package com.obvaza.api;

import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;

public class UpdateCarRequest extends ApiRequest {

    public UpdateCarRequest(Car car, long syncTimestamp) {

        if (car == null) {
            throw new IllegalArgumentException("CarUpdateRequest:: cannot parse null Car");
        }

        if (StringUtils.isEmpty(car.getCarName())) {
            throw new IllegalArgumentException("CarUpdateRequest:: Car is missing name");
        }

        setAction(RequestUrls.buildV4Url("updatecarprofile"));
        // This car id sets the call apart from CarCreateRequest, which sends userid in its place.
        putString("cct_id", String.valueOf(car.getCarId()));
        putString("ownership", String.valueOf(car.getOwnership()));
        putString("maker", String.valueOf(car.getMaker()));
        putString("name", String.valueOf(car.getCarName()));
        putString("model", String.valueOf(car.getModel()));
        putString("type", String.valueOf(car.getType()));
        putString("mileage", String.valueOf(car.getMileage()));
        putString("year", String.valueOf(car.getYear()));
        putString("trans", String.valueOf(car.getTransmission()));
        putString("city_mpg", String.valueOf(car.getCityMpg()));
        putString("high_mpg", String.valueOf(car.getHighMpg()));
        putString("gas", String.valueOf(car.getGasType()));
        putString("gas_tank", String.valueOf(car.getGasTank()));
        putString("hp", String.valueOf(car.getHp()));

        putString("tq", String.valueOf(car.getTorque()));
        putString("displacement", String.valueOf(car.getDisplacement()));
        putString("weight", String.valueOf(car.getWeight()));
        putString("max_rpm", String.valueOf(car.getMaxRpm()));
        putString("max_coolant", String.valueOf(car.getMaxCoolantTemp()));
        putString("min_coolant", String.valueOf(car.getMinCoolantTemp()));
        putString("max_maf", String.valueOf(car.getMaxMaf()));
        putString("max_iat", String.valueOf(car.getMaxIat()));
        putString("note", String.valueOf(car.getNote()));
        putString("vin", String.valueOf(car.getVin()));
        putString("license_plate", String.valueOf(car.getLicensePlate()));

        // The numeric OBD settings go through typed putters, while obd_protocol stays text, as in
        // the create call.
        putDouble("obd_cmd_interval", car.getObdCmdInterval());
        putInt("compound_pid", car.getCompoundPid());
        putString("obd_protocol", String.valueOf(car.getObdProtocol()));
        putInt("manage_data", car.getObdManageData());

        putDouble("speed_limit", car.getAlertSpeed());

        // Only this update call sends the distance, volume, fuel economy and temperature unit
        // settings; CarCreateRequest does not.
        putInt("distance_unit", car.getDistanceUnit());
        putInt("volume_unit", car.getVolumeUnit());
        putInt("economy_unit", car.getFuelEconomyUnit());
        putInt("temp_unit", car.getTemperatureUnit());

        putString("create_timestamp", String.valueOf(car.getCreateTimestamp()));
        putString("last_modified", String.valueOf(car.getLastModified()));
        // As with every long sent through putDouble, the timestamp stays exact up to 2^53.
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
