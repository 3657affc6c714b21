/*
 * Decodes the control module supply voltage in volts, read by getVoltage or as text.
 */
package com.obvaza.obd.compound.status;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.CONTROL_MODULE_VOLTAGE;

/**
 * Control module voltage, 0142: volts = (256A + B) / 1000.
 */
public class ControlModuleVoltage extends ObdCommand {
    private float value = 0;

    public ControlModuleVoltage() {
        super(CONTROL_MODULE_VOLTAGE);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 54, B = 176 gives 13824 + 176 = 14000, which is 14.0 V.
        value = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 1000f;
    }

    public float getVoltage() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
