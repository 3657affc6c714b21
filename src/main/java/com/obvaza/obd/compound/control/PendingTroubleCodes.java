package com.obvaza.obd.compound.control;

import com.obvaza.m.obd.ObdCommand;

/**
 * Pending trouble codes, mode 07 (this or the last drive cycle). Decoded like mode 03.
 */
public class PendingTroubleCodes extends TroubleCodes {

    public PendingTroubleCodes() {
        super(ObdCommand.PENDING_TROUBLE_CODES);
    }
}
