/*
 * Maps the standards byte to a readable name returned by getResult; it is empty before decodePids
 * runs.
 */
package com.obvaza.obd.compound.protocol;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.OBD_STANDARD;

/**
 * OBD standards the car conforms to, 011C: A indexes the SAE J1979 table.
 */
public class ObdStandard extends ObdCommand {
    /**
     * The index is the code A; entry 0 is an empty placeholder that decodePids never returns.
     */
    private static final String[] STANDARDS = {"", "OBD-II as defined by the CARB", "OBD as defined by the EPA",
            "OBD and OBD-II", "OBD-I", "Not OBD compliant", "EOBD", "EOBD and OBD-II", "EOBD and OBD",
            "EOBD, OBD and OBD II", "JOBD", "JOBD and OBD II", "JOBD and EOBD", "JOBD, EOBD, and OBD II"};
    private String standard = "";

    public ObdStandard() {
        super(OBD_STANDARD);
    }

    @Override
    protected int getResponseLength() {
        return 1;
    }

    @Override
    protected void decodePids() {
        int a = responseBytes.get(findDataOffset());
        // Code 0 and codes past the end give the number itself, e.g. A = 0 gives "0" and A = 20
        // gives "20".
        standard = a > 0 && a < STANDARDS.length ? STANDARDS[a] : String.valueOf(a);
    }

    @Override
    public String getResult() {
        return standard;
    }
}
