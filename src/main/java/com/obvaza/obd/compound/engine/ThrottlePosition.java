/*
 * Decodes the throttle opening into a percentage, read by getPosition or as text by getResult.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.THROTTLE_POS;

/**
 * Throttle position, 0111: percent = A * 100 / 255.
 */
public class ThrottlePosition extends ObdCommand {
    private float value = 0;

    public ThrottlePosition() {
        super(THROTTLE_POS);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // A = 0 gives 0.0 and A = 255 gives 100.0; the float divisor keeps the fractions in
        // between.
        value = responseBytes.get(i) * 100f / 255f;
    }

    public float getPosition() {
        return value;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
