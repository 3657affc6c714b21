/*
 * Decodes the single data byte after the response header into degrees. getResult reports that
 * value as text, which is 0.0 before any decoding.
 */
package com.obvaza.obd.compound.control;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.TIMING_ADVANCE;

/**
 * Timing advance before TDC, 010E: degrees = A / 2 - 64.
 */
public class TimingAdvance extends ObdCommand {
    private float value = 0;

    public TimingAdvance() {
        super(TIMING_ADVANCE);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Float halving keeps half degrees, so the range runs from -64 to 63.5. A = 0x90 (144)
        // gives 72 - 64 = 8.0, and A = 129 gives 0.5.
        value = responseBytes.get(i) / 2f - 64;
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
