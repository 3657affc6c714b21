package com.obvaza.obd.compound.fuel;

import com.obvaza.m.obd.ObdCommand;

/**
 * Wide-band oxygen sensor 1 to 8, 0134 to 013B: the air-fuel ratio is the equivalence ratio
 * (256A + B) / 32768 times 14.7; C and D carry the sensor current.
 */
public class AirFuelRatioSensor extends com.obvaza.obd.ObdCommand {
    private float ratio;

    public AirFuelRatioSensor(ObdCommand sensor) {
        super(sensor);
    }

    @Override
    protected void decodePids() {
        int i = findDataOffset();
        ratio = (256 * responseBytes.get(i) + responseBytes.get(i + 1)) / 32768f * 14.7f;
    }

    public float getRatio() {
        return ratio;
    }

    /** A sensor that is fitted reports a ratio above zero. */
    public boolean isPresent() {
        return ratio > 0;
    }

    @Override
    public String getResult() {
        return String.valueOf(ratio);
    }
}
