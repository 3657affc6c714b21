/*
 * Validates a Car and packs it into a v4 "createcarprofile" call. A null car or an empty name
 * throws IllegalArgumentException before any parameter is set. Most fields are sent as
 * String.valueOf text. The OBD command interval, compound PID, data-management value and speed
 * limit use typed putters, and the owning user id comes from the base class's getUserId.
 */
package com.obvaza.api;

import com.obvaza.model.Car;
import com.obvaza.util.StringUtils;

public class CarCreateRequest extends ApiRequest {

    public CarCreateRequest(Car car, long syncTimestamp) {

        // This runs first so the name check below never dereferences null.
        if (car == null) {
            throw new IllegalArgumentException("CarCreateRequest:: cannot parse null Car");
        }

        if (StringUtils.isEmpty(car.getCarName())) {
            throw new IllegalArgumentException("CarCreateRequest:: Car name is required");
        }

        setAction(RequestUrls.buildV4Url("createcarprofile"));
        // The user id comes from the base request, not from the Car; UpdateCarRequest sends no
        // user id and sends the car's id as cct_id instead.
        putInt("userid", getUserId());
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
        putString("note", String.valueOf(car.getNote()));
        putString("vin", String.valueOf(car.getVin()));
        putString("license_plate", String.valueOf(car.getLicensePlate()));
        putString("ownership", String.valueOf(car.getOwnership()));
        putString("max_rpm", String.valueOf(car.getMaxRpm()));
        putString("max_coolant", String.valueOf(car.getMaxCoolantTemp()));
        putString("min_coolant", String.valueOf(car.getMinCoolantTemp()));
        putString("max_maf", String.valueOf(car.getMaxMaf()));
        putString("max_iat", String.valueOf(car.getMaxIat()));
        // Typed putters are used here, unlike the text fields around them; obd_protocol still goes
        // as text.
        putDouble("obd_cmd_interval", car.getObdCmdInterval());
        putInt("compound_pid", car.getCompoundPid());
        putString("obd_protocol", String.valueOf(car.getObdProtocol()));
        putInt("manage_data", car.getObdManageData());
        putDouble("speed_limit", car.getAlertSpeed());
        putString("create_timestamp", String.valueOf(car.getCreateTimestamp()));
        putString("last_modified", String.valueOf(car.getLastModified()));
        // The long widens to double, so values up to 2^53 stay exact.
        putDouble("syncTimestamp", syncTimestamp);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
