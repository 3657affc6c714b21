/*
 * Turns the load byte into a percentage, kept as a float and returned as text by getResult.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.ENGINE_LOAD;

/**
 * Calculated engine load, 0104: percent = A * 100 / 255.
 */
public class EngineLoad extends ObdCommand {
    private float value = 0;

    public EngineLoad() {
        super(ENGINE_LOAD);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // The float divisor keeps the fraction, so A = 128 gives 12800 / 255, about 50.2.
        value = responseBytes.get(i) * 100f / 255f;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
