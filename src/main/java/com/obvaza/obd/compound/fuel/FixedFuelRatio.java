package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.compound.BaseCommand;

import java.io.InputStream;
import java.io.OutputStream;

import static com.obvaza.m.obd.ObdCommand.FIXED_FUEL_RATIO;

/**
 * The last fallback when the car reports no air-fuel ratio: the stoichiometric 14.7, without
 * asking the adapter.
 */
public class FixedFuelRatio extends BaseCommand {

    public FixedFuelRatio() {
        super(FIXED_FUEL_RATIO);
    }

    @Override
    public void execute(InputStream in, OutputStream out) {
    }

    public float getRatio() {
        return 14.7f;
    }

    @Override
    public String getResult() {
        return String.valueOf(getRatio());
    }
}
