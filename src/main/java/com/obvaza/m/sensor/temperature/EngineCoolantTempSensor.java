/*
 * Binds the engine coolant temperature command to the shared temperature decoding.
 */
package com.obvaza.m.sensor.temperature;

import com.obvaza.m.obd.ObdCommand;

public class EngineCoolantTempSensor extends TemperatureSensor {

    public EngineCoolantTempSensor() {
        super(ObdCommand.ENGINE_COOLANT_TEMP);
    }
}
