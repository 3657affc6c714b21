/*
 * Decodes a two-byte answer into a whole number of kilometres. findDataOffset locates the first
 * byte after the response header. getResult then reports the stored number as text, which is 0
 * until decoding has run.
 */
package com.obvaza.obd.compound.control;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.DISTANCE_TRAVELED_MIL_ON;

/**
 * Distance travelled with the malfunction lamp on, 0121: km = 256A + B.
 */
public class DistanceMilOn extends ObdCommand {
    private int value = 0;

    public DistanceMilOn() {
        super(DISTANCE_TRAVELED_MIL_ON);
    }

    @Override
    protected int getResponseLength() {
        // Two data bytes, A and B.
        return 2;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // For answer 41 21 01 2C, A is 1 and B is 0x2C (44), so the value is 256 + 44 = 300 km.
        value = 256 * responseBytes.get(i) + responseBytes.get(i + 1);
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
