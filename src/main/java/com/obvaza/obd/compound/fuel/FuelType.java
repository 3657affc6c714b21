/*
 * Maps the fuel type byte to a readable name returned by getResult; before decodePids runs,
 * getResult gives an empty string.
 */
package com.obvaza.obd.compound.fuel;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.FUEL_TYPE;

/**
 * Fuel type, 0151: A indexes the SAE J1979 fuel type table.
 */
public class FuelType extends ObdCommand {
    /**
     * The entries are in code order, so the byte A is used directly as the index: 1 is Gasoline
     * and 4 is Diesel.
     */
    private static final String[] TYPES = {"Not available", "Gasoline", "Methanol", "Ethanol", "Diesel",
            "LPG", "CNG", "Propane", "Electric", "Bifuel running Gasoline", "Bifuel running Methanol",
            "Bifuel running Ethanol", "Bifuel running LPG", "Bifuel running CNG", "Bifuel running Propane",
            "Bifuel running Electricity", "Bifuel running electric and combustion engine", "Hybrid gasoline",
            "Hybrid Ethanol", "Hybrid Diesel", "Hybrid Electric", "Hybrid running electric and combustion engine",
            "Hybrid Regenerative", "Bifuel running diesel"};
    private String type = "";

    public FuelType() {
        super(FUEL_TYPE);
    }

    @Override
    protected int getResponseLength() {
        return 1;
    }

    @Override
    protected void decodePids() {
        int a = responseBytes.get(findDataOffset());
        // A code past the end of the table comes back as its decimal number instead of causing an
        // index error, e.g. A = 40 gives "40".
        type = a < TYPES.length ? TYPES[a] : String.valueOf(a);
    }

    @Override
    public String getResult() {
        return type;
    }
}
