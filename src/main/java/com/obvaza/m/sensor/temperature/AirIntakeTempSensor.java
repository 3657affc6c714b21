/*
 * Binds the intake air temperature command to the shared temperature decoding.
 */
package com.obvaza.m.sensor.temperature;

import com.obvaza.m.obd.ObdCommand;

public class AirIntakeTempSensor extends TemperatureSensor {

    public AirIntakeTempSensor() {
        super(ObdCommand.AIR_INTAKE_TEMP);
    }
}
