package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.PROTOCOL_DESCRIPTION;

/**
 * AT DP: the protocol the adapter uses, e.g. "AUTO, ISO 15765-4 (CAN 11/500)".
 */
public class MafRequest extends BaseCommand {

    public MafRequest() {
        super(PROTOCOL_DESCRIPTION);
    }
}
