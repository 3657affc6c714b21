package com.obvaza.obd.compound.protocol;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.RESET_TROUBLE_CODES;

/**
 * Mode 04: clears the stored trouble codes and turns the malfunction lamp off; the car answers 44.
 */
public class ResetTroubleCodes extends BaseCommand {

    public ResetTroubleCodes() {
        super(RESET_TROUBLE_CODES);
    }
}
