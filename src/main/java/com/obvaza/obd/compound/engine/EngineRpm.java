/*
 * Decodes engine speed into whole rpm, read by getRpm or as text by getResult.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.ENGINE_RPM;

/**
 * Engine speed, 010C: rpm = (256A + B) / 4.
 */
public class EngineRpm extends ObdCommand {
    /**
     * Stays -1 until decodePids runs, so -1 means nothing has been decoded yet, unlike 0 rpm.
     */
    private int value = -1;

    public EngineRpm() {
        super(ENGINE_RPM);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Integer division drops the remainder: 256 * 26 + 249 = 6905, and 6905 / 4 is 1726.
        value = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 4;
    }

    public int getRpm() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
