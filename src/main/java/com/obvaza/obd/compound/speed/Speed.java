/*
 * Reads vehicle speed in whole km/h from A, read by getSpeed or as text.
 */
package com.obvaza.obd.compound.speed;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.SPEED;

/**
 * Vehicle speed, 010D: km/h = A.
 */
public class Speed extends ObdCommand {
    private int value = 0;

    public Speed() {
        super(SPEED);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // The value is unscaled, so it ranges from 0 to 255 km/h.
        value = responseBytes.get(i);
    }

    public int getSpeed() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
