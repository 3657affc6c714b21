/*
 * Decodes the fuel level byte into percent of a full tank, read by getLevel or as text.
 */
package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_LEVEL;

/**
 * Fuel tank level, 012F: percent = A * 100 / 255.
 */
public class DefaultQueryRequest extends ObdCommand {
    private float value = 0;

    public DefaultQueryRequest() {
        super(FUEL_LEVEL);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 64 gives 6400 / 255, about 25.1 percent.
        value = responseBytes.get(i) * 100f / 255f;
    }

    public float getLevel() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
