/*
 * Decodes air mass flow into grams per second, read as a float by getMaf or as text.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.MAF;

/**
 * Mass air flow, 0110: grams per second = (256A + B) / 100.
 */
public class Maf extends ObdCommand {
    private float value = 0;

    public Maf() {
        super(MAF);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 2, B = 10 gives 522, and 522 / 100 is 5.22 g/s.
        value = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 100f;
    }

    public float getMaf() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
