package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_SELECT_ECU;

/**
 * AT CRA: resets the CAN receive filter, so every ECU's answer is heard.
 */
public class VoltageRequest extends BaseCommand {

    public VoltageRequest() {
        super(INIT_SELECT_ECU);
    }
}
