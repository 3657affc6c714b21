package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

/**
 * A fuel trim PID of either bank, short or long term: percent = (A - 128) * 100 / 128.
 */
public abstract class FuelTrim extends ObdCommand {
    private float value = 0;

    protected FuelTrim(com.obvaza.m.obd.ObdCommand pid) {
        super(pid);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        value = (responseBytes.get(i) - 128) * 100f / 128f;
    }

    public float getTrim() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
