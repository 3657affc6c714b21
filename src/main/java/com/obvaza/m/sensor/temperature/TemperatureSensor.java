/*
 * Decodes a one-byte temperature reading into Celsius and presents it in Celsius or Fahrenheit
 * according to the inherited useImperialUnits flag. decodePids must run before the getters report
 * a real reading; subclasses only pick the command.
 */
package com.obvaza.m.sensor.temperature;

import com.obvaza.obd.error.NoDataException;
import com.obvaza.m.obd.ObdCommand;

import java.util.Locale;

/**
 * Implements the sensor which outputs the temperature based on which PID it
 * talks to.
 */
public abstract class TemperatureSensor extends com.obvaza.obd.ObdCommand {

    /**
     * Stays 0 until decodePids succeeds, so an undecoded sensor reports 0 C or 32 F.
     */
    private float celsius = 0;

    public TemperatureSensor(ObdCommand command) {
        super(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void decodePids() {
        int index = findDataOffset();

        // A result of -1 from findDataOffset means no data byte was located; the exception carries
        // the command description and the raw reply.
        if (index == -1) {
            throw new NoDataException(getPid().getDescription(), getRawResponse());
        }

        // the PID reports the temperature with an offset of 40 degrees Celsius
        celsius = responseBytes.get(index) - 40;
    }

    @Override
    protected int getResponseLength() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayValue() {
        // A byte of 90 gives 50 C, shown as "50C", or 122 F, shown as "122.0F" with one decimal.
        if (useImperialUnits) {
            return String.format(Locale.US, "%.1f%s", getFahrenheit(), getUnit());
        } else {
            return String.format(Locale.US, "%.0f%s", celsius, getUnit());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStringValue() {
        return String.valueOf(useImperialUnits ? getFahrenheit() : celsius);
    }

    @Override
    public String getUnit() {
        return useImperialUnits ? "F" : "C";
    }

    public float getCelsius() {
        return celsius;
    }

    public float getFahrenheit() {
        return celsius * 1.8F + 32.0F;
    }
}
