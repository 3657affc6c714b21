/*
 * Decodes the single oil temperature byte into whole degrees Celsius, returned as text by
 * getResult.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.ENGINE_OIL_TEMP;

/**
 * Engine oil temperature, 015C: degrees Celsius = A - 40.
 */
public class EngineOilTemp extends ObdCommand {
    private int value = 0;

    public EngineOilTemp() {
        super(ENGINE_OIL_TEMP);
    }

    /**
     * Only A is part of this answer.
     */
    @Override
    protected int getResponseLength() {
        return 1;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // The offset of 40 lets the value go below zero: A = 0 is -40 °C and A = 130 is 90 °C.
        value = responseBytes.get(i) - 40;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
