package com.obvaza.obd.compound.control;

import com.obvaza.m.obd.ObdCommand;

/**
 * Permanent trouble codes, mode 0A (cleared only by the module itself). Decoded like mode 03.
 */
public class PermanentTroubleCodes extends TroubleCodes {

    public PermanentTroubleCodes() {
        super(ObdCommand.PERMANENT_TROUBLE_CODES);
    }
}
