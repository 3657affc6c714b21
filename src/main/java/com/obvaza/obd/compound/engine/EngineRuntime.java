/*
 * Decodes the seconds since engine start from two bytes and returns them as whole-number text.
 */
package com.obvaza.obd.compound.engine;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.ENGINE_RUNTIME;

/**
 * Run time since engine start, 011F: seconds = 256A + B.
 */
public class EngineRuntime extends ObdCommand {
    private int value = 0;

    public EngineRuntime() {
        super(ENGINE_RUNTIME);
    }

    @Override
    protected int getResponseLength() {
        return 2;
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        // Example: A = 1, B = 44 gives 300 s; two bytes reach at most 65535 s.
        value = 256 * responseBytes.get(i) + responseBytes.get(i + 1);
    }

    @Override
    public String getResult() {
        return String.valueOf(value);
    }
}
