/*
 * Keeps the fuel rate that decodePids works out; getResult gives 0.0 until an answer has been
 * decoded.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.ENGINE_FUEL_RATE;

/**
 * Engine fuel rate, 015E: litres per hour = (256A + B) * 0.05.
 */
public class EngineFuelRate extends ObdCommand {
    private float value = 0;

    public EngineFuelRate() {
        super(ENGINE_FUEL_RATE);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 0x01, B = 0x2C gives 256 + 44 = 300, and 300 times 0.05 is 15.0 L/h.
        value = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) * 0.05f;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
