/*
 * Binds the ambient air temperature command to the shared temperature decoding.
 */
package com.obvaza.m.sensor.temperature;

import com.obvaza.m.obd.ObdCommand;

public class AmbientAirTempSensor extends TemperatureSensor {

    public AmbientAirTempSensor() {
        super(ObdCommand.AMBIENT_AIR_TEMP);
    }
}
